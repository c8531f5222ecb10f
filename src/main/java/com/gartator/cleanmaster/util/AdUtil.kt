/*
 * Loads and shows two kinds of ads through one shared ad loader. Each public method first checks a
 * preference flag and returns without any request when it is off. Otherwise it builds a slot from
 * the code id stored in preferences and loads the ad asynchronously. For the interaction ad, a
 * listener is bound to the first loaded ad before render() is called, and the ad is shown only
 * when rendering succeeds. The full-screen video is shown as soon as it loads. Both callbacks keep
 * the activity passed in and show the ad over it later.
 */
package com.gartator.cleanmaster.util

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zennomex.fast.charging.CleanApplication
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.gartator.basemodule.util.ToastUtil

object AdUtil {

    /**
     * Created on first access to AdUtil and shared by both load paths, so
     * CleanApplication.INSTANCE must already be set by then.
     */
    val mTTAdNative = TTAdSdk.getAdManager().createAdNative(CleanApplication.INSTANCE)

    fun showInteractionAd(activity: Activity){
        // When chapinShow is false the method returns here and no request is made.
        val adSlot = if (PreferenceWarp.chapinShow) {
            AdSlot.Builder()
                //广告id
                .setCodeId(PreferenceWarp.chapinADID)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //请求广告数量为1条
                .setAdCount(1)
                .setExpressViewAcceptedSize(200f, 300f) //期望模板广告view的size,单位dp
                .setNativeAdType(2)
                .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响模板广告的size
                .build()
        } else return
        mTTAdNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
            }

            override fun onNativeExpressAdLoad(data: MutableList<TTNativeExpressAd>?) {
                // A null or empty list shows nothing, and with several ads only data[0] is used.
                if (data != null) {
                    if(data.size == 0){
                        return
                    }
                    val ttNativeExpressAd: TTNativeExpressAd = data[0]
                    // The listener is bound before render() so that the render result reaches it.
                    bindAdInteractionListener(ttNativeExpressAd,activity)
                    ttNativeExpressAd.render() //调用render方法开始渲染广告
                }
            }
        })
    }

    private fun bindAdInteractionListener(ad: TTNativeExpressAd,activity: Activity) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener{
            override fun onAdDismiss() {
            }

            override fun onAdClicked(view: View?, type: Int) {
            }

            override fun onAdShow(view: View?, type: Int) {
            }

            // On a render failure the SDK message is shown as an error toast and no ad appears.
            override fun onRenderFail(view: View?, msg: String, code: Int) {
                ToastUtil.error(msg).show()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // Display waits for a successful render and uses the activity given to
                // showInteractionAd.
                ad.showInteractionExpressAd(activity)
            }
        })
    }

    fun showFullScreenAd(activity: Activity){
        // When quanpingADshow is off, no request is made.
        val adSlot = if (PreferenceWarp.quanpingADshow) {
            AdSlot.Builder()
                    .setCodeId(PreferenceWarp.quanpingADID) // 广告位ID
                    .setSupportDeepLink(true)
                    .setOrientation(1) // 必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build()
        } else return
        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                // A null ad is skipped; a non-null one is shown right away, without waiting for
                // the cached callback below.
                ad?.showFullScreenVideoAd(activity)
            }

            // Nothing happens here, since the video was already shown on load.
            override fun onFullScreenVideoCached() {
            }
        })
    }

}
