/*
 * Splash screen that gates startup on the privacy agreement, fetches remote ad settings, and then
 * either shows a splash ad or goes straight to MainActivity. If agreement is already stored, it
 * initialises the SDKs and requests settings at once. Otherwise it shows XieyiDF and waits for a
 * BusMessage.agree event on EventBus, which leads to the same settings request. The settings
 * observer writes ad ids and switches into PreferenceWarp, then nextOne decides on the ad. Every
 * load error, timeout, skip or end of the ad calls goToMainActivity, which finishes this screen.
 */
package com.zennomex.fast.charging

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.zennomex.fast.charging.base.SettingVM
import com.zennomex.fast.charging.base.localdata.BusMessage
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.zennomex.fast.charging.config.TTAdManagerHolder
import com.zennomex.fast.charging.util.XieyiDF
import com.ly.charging.R
import com.umeng.commonsdk.UMConfigure
import com.gartator.basemodule.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开屏广告展示
 */
class SplashActivity : AppCompatActivity() {

    var mTTAdNative: TTAdNative? = null
    private var mIsExpress = false

    val vm by lazy {
        defaultViewModelProviderFactory.create(SettingVM::class.java)
    }

    /**
     * 开屏广告加载超时时间(ms)
     */
    private val AD_TIME_OUT = 3000
    /**
     * Default code id, replaced in getExtraInfo by the splash_rit intent extra or by a stored
     * kaipingADID other than "0".
     */
    private var mCodeId: String? = "YOUR_SPLASH_CODE_ID"

    /**
     * 广告开关状态，1 表示有广告需要展示
     */
    private var settingType = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Registered before init so that a BusMessage.agree posted after the dialog is shown
        // reaches handler; onDestroy unregisters.
        EventBus.getDefault().register(this)
        init()

    }

    /**
     * 初始化
     */
    private fun init() {
        if (PreferenceWarp.yinsi) {
            initSdk()
            hadYinsi()
        } else {
            val df = XieyiDF()
            df.show(supportFragmentManager, "xieyiDf")
        }
    }

    /***
     * 同意了隐私政策以后
     */
    private fun hadYinsi() {
        // The observer is attached before settingData is called below, so the reply is caught; it
        // ends in nextOne whether the list is empty or not.
        vm.setting.observe(this, Observer {
            if (it == null || it.size == 0) {
                settingType = -1
            } else {
                for (i in it.indices) {
                    // settingType becomes 1 if any entry, of any zone, has showAd true. For
                    // example, cdquanping with showAd true and cdkaiping with showAd false gives
                    // settingType 1 yet kaipingADshow false, so nextOne goes straight to
                    // MainActivity.
                    if (it[i].showAd == true) {
                        //触发广告
                        settingType = 1
                    }
                    if (it[i].zone == "cdkaiping") {
                        //开屏广告
                        PreferenceWarp.kaipingADID = if (it[i].adId == null) "0" else it[i].adId!!
                        PreferenceWarp.kaipingADshow =
                            if (it[i].showAd == null) false else it[i].showAd!!
                        // Each entry matches at most one zone, so continue skips the remaining
                        // zone checks.
                        continue
                    }
                    if (it[i].zone == "cdquanping") {
                        //全屏广告
                        PreferenceWarp.quanpingADID = if (it[i].adId == null) "0" else it[i].adId!!
                        PreferenceWarp.quanpingADshow =
                            if (it[i].showAd == null) false else it[i].showAd!!
                        continue
                    }
                    if (it[i].zone == "cdchaping") {
                        //插屏广告
                        PreferenceWarp.chapinADID = if (it[i].adId == null) "0" else it[i].adId!!
                        PreferenceWarp.chapinShow =
                            if (it[i].showAd == null) false else it[i].showAd!!
                        continue
                    }
                }
            }
            nextOne()
        })
        val channel = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        ).metaData.getString("UMENG_CHANNEL")
        // Falls back to channel "native" when the manifest has no UMENG_CHANNEL meta-data; the
        // version name comes from AppUtils.verNameF().
        vm.settingData(channel ?: "native", AppUtils.verNameF())
    }

    /**
     * 下一步干啥了
     */
    private fun nextOne() {
        // A splash ad loads only when settingType is 1 and the stored kaipingADshow is true; every
        // other case opens MainActivity at once.
        if (settingType == 1) {
            //广告
            if (PreferenceWarp.kaipingADshow) {
                //显示开屏广告
                mTTAdNative = TTAdManagerHolder.get().createAdNative(this)
                getExtraInfo()
                loadSplashAd()
            } else {
                goToMainActivity()
            }
        } else {
            goToMainActivity()
        }
    }

    /**
     * 获取广告参数
     */
    private fun getExtraInfo() {
        val intent = intent
        if (intent != null) {
            val kaiPingAdId = intent.getStringExtra("splash_rit")
            // The splash_rit extra takes priority over the stored id; with neither, mCodeId keeps
            // its default.
            if (!TextUtils.isEmpty(kaiPingAdId)) {
                mCodeId = kaiPingAdId
            } else {
                if (PreferenceWarp.kaipingADID != "0") {
                    mCodeId = PreferenceWarp.kaipingADID
                }
            }
            mIsExpress = intent.getBooleanExtra("is_express", false)
        }
    }

    /**
     * 加载广告
     */
    private fun loadSplashAd() {
        // Requests a 1080 by 1920 pixel creative; AD_TIME_OUT of 3000 ms is passed as the load
        // timeout below, with onTimeout sending the user to MainActivity.
        val adSlot = AdSlot.Builder()
            .setCodeId(mCodeId)
            .setImageAcceptedSize(1080, 1920)
            .build()
        mTTAdNative!!.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                // 加载开屏广告失败 切换去主页
                goToMainActivity()
            }

            override fun onTimeout() {
                // 加载开屏广告超时   跳转到  主页
                goToMainActivity()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                if (ad == null) {
                    return
                }
                //获取SplashView
                val view = ad.splashView
                // The view is added only if the container exists and the activity is not
                // finishing. Otherwise MainActivity opens, though the interaction listener below
                // is still attached.
                if (view != null && findViewById<FrameLayout?>(R.id.splash_container) != null && !this@SplashActivity.isFinishing) {
                    findViewById<FrameLayout>(R.id.splash_container).removeAllViews()
                    //把SplashView 添加到ViewGroup中
                    findViewById<FrameLayout>(R.id.splash_container).addView(view)
                } else {
                    goToMainActivity()
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                    }

                    override fun onAdShow(view: View, type: Int) {
                    }

                    override fun onAdSkip() {
                        // 开屏广告跳过  跳转主页
                        goToMainActivity()
                    }

                    override fun onAdTimeOver() {
                        // 开屏广告计时结束  跳转主页
                        goToMainActivity()
                    }
                })
            }
        }, AD_TIME_OUT)
    }

    /**
     * 跳转到主页面
     */
    fun goToMainActivity() {
        val intent = Intent(
            this@SplashActivity,
            MainActivity::class.java
        )
        startActivity(intent)
        // Clears the splash container before finish so the ad view is detached.
        findViewById<FrameLayout>(R.id.splash_container).removeAllViews()
        finish()
    }

    /**
     * 接收同意隐私政策的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handler(bus: BusMessage) {
        if (bus.what == BusMessage.agree) {
            // The SDKs are initialised only when the agreement flag is already stored, but
            // hadYinsi runs on every agree message.
            if (PreferenceWarp.yinsi) {
                //如果同意隐私政策，初始化广告sdk以及umeng统计等;
                initSdk()
            }
            hadYinsi()
        }
    }

    /***
     * 各种sdk的初始化
     */
    private fun initSdk() {
        val channel = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        ).metaData.getString("UMENG_CHANNEL")
        // Unlike hadYinsi, the channel here has no fallback and may be passed as null.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null)
        //同意隐私政策之后调用
        TTAdManagerHolder.init(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
