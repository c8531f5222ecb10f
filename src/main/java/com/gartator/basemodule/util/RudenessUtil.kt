/*
 * Rescales DisplayMetrics so that DESIGN_WIDTH_DP dp spans the full pixel width. init adapts the
 * application's metrics once, then registers lifecycle callbacks. Of these, only onActivityCreated
 * acts: it adapts each new activity's own metrics.
 */
package com.gartator.basemodule.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.DisplayMetrics

/**
 * 屏幕适配：按设计稿宽度改写 density，让设计稿宽度的布局正好铺满屏宽
 */
object RudenessUtil {
    private const val DESIGN_WIDTH_DP = 360f

    fun init(application: Application) {
        adapt(application.resources.displayMetrics)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                adapt(activity.resources.displayMetrics)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun adapt(metrics: DisplayMetrics) {
        // Example: widthPixels 1080 gives density 3.0 and densityDpi 480. With an old density of
        // 2.75 and scaledDensity of 3.025 (font scale 1.1), scaledDensity becomes 3.3.
        // scaledDensity must be set before density because it reads the old density.
        val density = metrics.widthPixels / DESIGN_WIDTH_DP
        // 字体缩放比例保持系统设置
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density)
        metrics.density = density
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
    }
}
