// Stand-in for Tencent's MMKV (its native library can't load here): a small working replacement
// that keeps each value in Android's SharedPreferences, with only the members this app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MMKV {
    private static Context context;

    /** Keeps the context; the default store lives in its "mmkv" SharedPreferences. */
    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV();
    }

    // read through the latest initialised context, so a new application process sees its own store
    private SharedPreferences prefs() {
        return context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return prefs().getStringSet(key, defaultValue);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return prefs().edit().putInt(key, value);
    }

    public SharedPreferences.Editor putFloat(String key, float value) {
        return prefs().edit().putFloat(key, value);
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        return prefs().edit().putLong(key, value);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return prefs().edit().putBoolean(key, value);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return prefs().edit().putString(key, value);
    }

    public SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        return prefs().edit().putStringSet(key, value);
    }
}
