// Stand-in for the ad SDK, which is not served: the members this app calls, and no ad ever fills.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

import java.util.List;

/** Answers every load with "no ad" through onError, as the real SDK does when no ad fills. */
public class TTAdNative {
    public static final int NO_AD = 20001;
    private static final String TAG = "TTAdNative";

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    private static String noAd(String kind, AdSlot slot) {
        Log.i(TAG, kind + " " + slot.getCodeId() + ": no ad");
        return "no ad";
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        listener.onError(NO_AD, noAd("splash", slot));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, noAd("interaction", slot));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        listener.onError(NO_AD, noAd("fullscreen", slot));
    }
}
