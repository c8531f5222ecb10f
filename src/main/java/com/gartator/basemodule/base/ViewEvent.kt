/*
 * Command from a view model, run against the host activity once observed.
 */
package com.gartator.basemodule.base

/**窗口事件*/
interface ViewEvent {
    fun triggerEvent(activity: BaseActivity<*, *>)
}
