/*
 * Shows a feedback form with a live character counter under the text box and a submit button. The
 * button either asks for text or thanks the user and closes the screen. Nothing typed is sent or
 * stored by this code; submitting only shows a toast and finishes the activity.
 */
package com.zennomex.fast.charging

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.ly.charging.R
import com.gartator.basemodule.util.ClickUtil
import com.gartator.basemodule.util.ToastUtil

class MineFankuiActivity : AppCompatActivity(R.layout.activity_mine_fankui) {
    var toolbar: Toolbar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar = findViewById(R.id.tool_bar)
        // The !! relies on the layout containing R.id.tool_bar; without it onCreate throws.
        toolbar!!.title = "意见反馈"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        findViewById<AppCompatEditText>(R.id.et_content).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter uses the trimmed length, so "  ab " shows 2/500; if s is null the
                // template prints null/500.
                val content = s?.toString()?.trim()
                findViewById<AppCompatTextView>(R.id.tv_content_num).text = "${content?.length}/500"

            }

        })
        findViewById<TextView>(R.id.tv_apply).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Submission is evaluated only when ClickUtil.canClick() returns true.
                if (ClickUtil.canClick()){
                    val content = findViewById<AppCompatEditText>(R.id.et_content).text.toString()
                    // Input that is only whitespace counts as empty and keeps the screen open with
                    // a prompt.
                    if (TextUtils.isEmpty(content.trim())){
                        ToastUtil.success("请填写相关反馈意见").show()
                    }else{
                        ToastUtil.success("提交成功，感谢您的反馈意见。").show()
                        finish()
                    }
                }
            }

        })
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the screen, and the event is still passed to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
