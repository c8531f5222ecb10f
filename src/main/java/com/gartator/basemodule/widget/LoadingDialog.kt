/*
 * Dialog built in code: a vertical, centred LinearLayout holds a ProgressBar above msgView. The
 * msg property reads and replaces msgView's text, including while the dialog is showing.
 */
package com.gartator.basemodule.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 加载中弹窗：进度圈加一行提示文字
 */
class LoadingDialog(context: Context, msg: String) : Dialog(context) {
    private val msgView = TextView(context).apply { text = msg }

    var msg: CharSequence
        get() = msgView.text
        set(value) {
            msgView.text = value
        }

    init {
        // Neither the back key nor a touch outside closes it; only a dismiss call from code does.
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // Padding is in raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(msgView)
        })
    }
}
