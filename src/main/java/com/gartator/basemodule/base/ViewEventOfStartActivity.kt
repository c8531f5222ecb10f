/*
 * Opens the given activity class from the host activity with an explicit intent that carries no
 * extras.
 */
package com.gartator.basemodule.base

import android.app.Activity
import android.content.Intent

class ViewEventOfStartActivity(val toClass: Class<out Activity>): ViewEvent {
    override fun triggerEvent(activity: BaseActivity<*, *>) {
        val intent = Intent(activity, toClass)
        activity.startActivity(intent)
    }
}
