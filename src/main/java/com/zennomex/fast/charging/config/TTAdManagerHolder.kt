/*
 * Thin wrapper over TTAdSdk: init hands the SDK the application context even when given an
 * activity, and get returns the SDK's ad manager.
 */
package com.zennomex.fast.charging.config

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 广告sdk的初始化与获取，同意隐私政策之后才初始化
 */
object TTAdManagerHolder {

    fun init(context: Context) {
        TTAdSdk.init(context.applicationContext)
    }

    fun get(): TTAdManager = TTAdSdk.getAdManager()
}
