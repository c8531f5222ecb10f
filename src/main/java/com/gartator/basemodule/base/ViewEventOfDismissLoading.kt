/*
 * Hides the activity's loading dialog; launchLoading sends it after its block ends.
 */
package com.gartator.basemodule.base

class ViewEventOfDismissLoading : ViewEvent {
    override fun triggerEvent(activity: BaseActivity<*, *>) {
        activity.dismissLoadingDialog()
    }
}
