/*
 * Closes the host activity when the event is triggered.
 */
package com.gartator.basemodule.base

class ViewEventToFinish : ViewEvent {
    override fun triggerEvent(activity: BaseActivity<*, *>) {
        activity.finish()
    }
}
