/*
 * Shows short toasts whose view is a TextView with white text on a background color set by each
 * style. The String extensions show the toast at once. The named methods return the Toast unshown,
 * so the caller must call show. init must run before any of them, because make reads the lateinit
 * context.
 */
package com.gartator.basemodule.util

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import android.widget.Toast

fun String.normalToast() {
    ToastUtil.toast(this, ToastUtil.style.NORMAL)
}

fun String.successToast() {
    ToastUtil.toast(this, ToastUtil.style.SUCCESS)
}

fun String.errorToast() {
    ToastUtil.toast(this, ToastUtil.style.ERROR)
}

fun String.warnToast() {
    ToastUtil.toast(this, ToastUtil.style.WARN)
}

fun String.infoToast() {
    ToastUtil.toast(this, ToastUtil.style.INFO)
}

/**
 * 带样式的 Toast：每种样式一个背景色
 */
object ToastUtil {
    /**
     * Unset until init runs; a toast before then throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    enum class style(val color: Int) {
        NORMAL(0xFF616161.toInt()), SUCCESS(0xFF388E3C.toInt()), ERROR(0xFFD32F2F.toInt()),
        WARN(0xFFF57C00.toInt()), INFO(0xFF1976D2.toInt())
    }

    fun init(context: Context) {
        // Keeps only the application context, so no Activity passed in is held by this object.
        this.context = context.applicationContext
    }

    fun toast(msg: String?, style: style) {
        make(msg, style).show()
    }

    fun normal(msg: String?): Toast = make(msg, style.NORMAL)

    fun success(msg: String?): Toast = make(msg, style.SUCCESS)

    fun error(msg: String?): Toast = make(msg, style.ERROR)

    fun warn(msg: String?): Toast = make(msg, style.WARN)

    fun info(msg: String?): Toast = make(msg, style.INFO)

    private fun make(msg: String?, style: style): Toast {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        // Replaces the default toast layout with this TextView; setPadding takes values in pixels,
        // not dp.
        toast.view = TextView(context).apply {
            text = msg
            setTextColor(Color.WHITE)
            setBackgroundColor(style.color)
            setPadding(32, 16, 32, 16)
        }
        return toast
    }
}
