/*
 * Shows a web page on a screen with a toolbar, opened through forward with the address in the
 * "url" extra. onCreate reads that extra, builds the WebView in code and applies webviewSetting.
 * It then loads either a remote address or a page from the app's assets, and adds the view to the
 * container layout. The toolbar title follows each finished page, and the back key walks back
 * through the WebView history before closing the screen.
 */
package com.zennomex.fast.charging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ly.charging.R

class WebViewActivity : AppCompatActivity(R.layout.activity_webview) {
    /**   H5 加载的网页*/
    var mUrl: String? = ""
    var webView: WebView? = null
    var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar = findViewById(R.id.tool_bar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // If the extra is missing, mUrl stays null, the startsWith check below is not true, and
        // the asset branch is taken.
        mUrl = intent?.getStringExtra("url")
        webView = WebView(this)
        // This must run after webView is assigned; before that the safe calls in webviewSetting
        // would reach null and apply nothing.
        webviewSetting()
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // This runs after every finished load, including back navigation, so the title
                // always matches the current page.
                toolbar!!.title = view?.title
            }
        }
        // 非 http 地址按 assets 目录下的本地页面加载
        if (mUrl?.startsWith("http") == true) {
            webView?.loadUrl(mUrl ?: "");
        } else {
            webView?.loadUrl("file:///android_asset/" + mUrl);
        }
        // The WebView exists only in code, so it is not shown until it is added here.
        findViewById<LinearLayout>(R.id.ll_container)
            .addView(webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
    }

    fun webviewSetting() {
        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)// 支持放大缩小
            setBuiltInZoomControls(true)
            displayZoomControls = false // 隐藏缩放控件
            allowFileAccess = true // 允许访问文件
            domStorageEnabled = true
            databaseEnabled = true
        }
    }

    /**
     * Back is consumed here, so the default handling never closes the screen while history
     * remains.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEnter()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun backEnter() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * The address goes under the "url" key, the same key onCreate reads.
         */
        fun forward(mCon: Context?, url: String?) {
            var intent = Intent(mCon, WebViewActivity::class.java)
            intent.putExtra("url", url)
            mCon?.startActivity(intent)
        }
    }
}
