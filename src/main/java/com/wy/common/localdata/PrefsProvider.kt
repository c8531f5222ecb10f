/*
 * mPrefs is a function that, on each call, fetches the app-private SharedPreferences file named
 * init through the context from AppUtils.
 */
package com.wy.common.localdata

import android.content.Context
import android.content.SharedPreferences

import com.gartator.basemodule.util.AppUtils

val mPrefs: () -> SharedPreferences = PrefsProvider()

internal class PrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AppUtils.getContext().getSharedPreferences("init", Context.MODE_PRIVATE)
    }
}
