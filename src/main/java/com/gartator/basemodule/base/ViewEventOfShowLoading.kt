/*
 * Shows the activity's loading dialog. A given text wins over a string resource id, and with
 * neither the dialog gets an empty message.
 */
package com.gartator.basemodule.base

class ViewEventOfShowLoading(val msg: String? = null, val msgId: Int? = null) : ViewEvent {
    override fun triggerEvent(activity: BaseActivity<*, *>) {
        when {
            msg != null -> activity.showLoadingDialog(msg)
            msgId != null -> activity.showLoadingDialog(activity.getString(msgId))
            else -> activity.showLoadingDialog("")
        }
    }
}
