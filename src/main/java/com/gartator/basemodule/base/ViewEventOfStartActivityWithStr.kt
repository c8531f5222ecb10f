/*
 * Opens the given activity class with one string extra stored under key, which the target reads
 * back from its intent.
 */
package com.gartator.basemodule.base

import android.app.Activity
import android.content.Intent

/**
 * 跳转界面并携带一条String消息
 */
class ViewEventOfStartActivityWithStr(val toClass: Class<out Activity>, val key: String, val data: String): ViewEvent {
    override fun triggerEvent(activity: BaseActivity<*, *>) {
        val intent = Intent(activity, toClass)
        intent.putExtra(key, data)
        activity.startActivity(intent)
    }
}
