/*
 * Dialog asking the user to accept the service agreement and privacy policy. Back and outside
 * touches cannot close it. Agreeing stores the consent flag, closes the dialog and posts an agree
 * message on the EventBus, while cancelling finishes the host activity. In the prompt text, the
 * two bracketed titles are colored and clickable, and each opens WebViewActivity with its own
 * page.
 */
package com.zennomex.fast.charging.util

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.zennomex.fast.charging.WebViewActivity
import com.zennomex.fast.charging.base.BaseDialogFragment
import com.zennomex.fast.charging.base.localdata.BusMessage
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.ly.charging.R

import org.greenrobot.eventbus.EventBus

class XieyiDF : BaseDialogFragment() {

    override fun onStart() {
        super.onStart()
        // By onStart the dialog exists. This blocks back-press and outside-touch dismissal, so the
        // user must press one of the two buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.df_xieyi
    }

    override fun init() {

        requireView().findViewById<TextView>(R.id.tv_title).text = "隐私政策&用户协议"
        requireView().findViewById<TextView>(R.id.tv_xieyi).text = initXieyiSpan()
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        requireView().findViewById<TextView>(R.id.tv_xieyi).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The consent flag is saved before dismissing, and BusMessage(BusMessage.agree) is posted last.
            PreferenceWarp.yinsi = true
            dismiss()
            EventBus.getDefault()
                .post(BusMessage(BusMessage.agree))
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            activity?.finish()
        }
    }

    override fun initView(mContentView: View) {

    }


    fun initXieyiSpan(): SpannableString {
        val string = "请充分阅读并理解《用户服务协议》和《隐私政策》"
        val ss = SpannableString(string)
        val spanColorGreen = ForegroundColorSpan(ResourcesUtils.parseColor("#FF0574EC"))
        val clickSpan1 = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the color from the ForegroundColorSpan but drops the default link
                // underline.
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                WebViewActivity.forward(activity, "fuwu.html")
            }

        }

        // Indexes 8 to 16 cover the first title with its brackets: in the 23-character prompt, 《
        // is at 8, 》 is at 15, and the end index is exclusive.
        ss.setSpan(spanColorGreen, 8, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickSpan1, 8, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        val clickSpan2 = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                WebViewActivity.forward(activity, "https://www.app-site.example/chongdian.html")
            }
        }

        // Indexes 17 to 23 cover the second title, from 《 at 17 to the closing 》 at 22, which is
        // the last character.
        ss.setSpan(ForegroundColorSpan(ResourcesUtils.parseColor("#FF0574EC")), 17, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickSpan2, 17, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return ss
    }


}
