// Stand-in for the ad SDK, which is not served: the members this app calls, and no ad ever fills.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
