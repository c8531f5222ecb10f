/*
 * No-op ViewEvent for subclassing; triggering it does nothing unless overridden.
 */
package com.gartator.basemodule.base

/**
 * VM与View的通信事件
 */
open class BaseViewEvent: ViewEvent {
    override fun triggerEvent(activity: BaseActivity<*, *>) {

    }
}
