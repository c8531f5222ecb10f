/*
 * Hands the host activity to the stored callback when triggered, so view-model code can act on it
 * directly.
 */
package com.gartator.basemodule.base

/**
 * 将Activity的实例提供给obtain回调
 */
@Deprecated(message = "ViewModel不应该获得Activity实例，将所有界面的操作放于Activity中")
class ViewEventOfObtainActivity(private val obtain: (activity: BaseActivity<*, *>) -> Unit): ViewEvent {

    override fun triggerEvent(activity: BaseActivity<*, *>) {
        obtain.invoke(activity)
    }
}
