/*
 * Covers the launch path from the splash screen onward. On a first launch it shows the "xieyiDf"
 * consent dialog. Agreeing stores PreferenceWarp.yinsi, starts analytics with the manifest channel
 * and fetches channel ad settings from a local HTTP server. It then stores each zone's ad id and
 * show flag, asks for the splash ad and moves on to MainActivity. The fetch runs off the main
 * thread and posts back, so each check drives the main looper until the splash finishes. The
 * server and controller are kept in fields so that tearDown releases them even when an assertion
 * fails.
 */
package com.zennomex.fast.charging

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ly.charging.R
import com.sun.net.httpserver.HttpServer
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.zennomex.fast.charging.util.XieyiDF
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private var server: HttpServer? = null
    private var controller: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server?.stop(0)
        controller?.destroy()
    }

    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        // Also proves that the manifest's launcher entry is SplashActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * Gives null when the dialog was never shown, for example once consent has been stored.
     */
    private fun consent(activity: SplashActivity) =
        activity.supportFragmentManager.findFragmentByTag("xieyiDf") as XieyiDF?

    private fun startedAfterFetch(activity: SplashActivity): String {
        // Without driving the looper, the reply posted from the fetch thread would never run.
        idleUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun freshInstallShowsConsentDialogWithTwoButtonsThatCannotBeCancelled() {
        val df = consent(launch())!!
        val dialog = df.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("不同意", df.requireView().findViewById<TextView>(R.id.tv_cancel).text)
        assertEquals("同意", df.requireView().findViewById<TextView>(R.id.tv_agree).text)
        // Neither back nor a tap outside the dialog can dismiss it, so the user has to choose one
        // of the two buttons.
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
    }

    @Test
    fun consentLinksOpenAgreementAndPrivacyPagesAndCancelFinishes() {
        val activity = launch()
        val view = consent(activity)!!.requireView()
        val text = view.findViewById<TextView>(R.id.tv_xieyi)
        // The spans come back in text order, so the agreement link is first and the privacy link
        // second.
        val spans = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val urls = spans.map {
            it.onClick(text)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, started.component!!.className)
            started.getStringExtra("url")
        }
        assertEquals(listOf("fuwu.html", "https://www.app-site.example/chongdian.html"), urls)

        view.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
        // Cancelling closes the app without storing consent.
        assertFalse(PreferenceWarp.yinsi)
    }

    @Test
    fun agreeStoresConsentFetchesChannelSettingsAndRequestsSplashAd() {
        // Entries sit under the manifest channel and app key. Zone cdkaiping feeds kaiping,
        // cdquanping feeds quanping and cdchaping feeds chapin, as the checks below show.
        server = settingServer("""{"huawei/chongdian": [
            {"zone": "cdkaiping", "adId": "887001", "showAd": true},
            {"zone": "cdquanping", "adId": "946002", "showAd": false},
            {"zone": "cdchaping", "adId": "946003", "showAd": true}]}""")
        val activity = launch()
        consent(activity)!!.requireView().findViewById<TextView>(R.id.tv_agree).performClick()
        assertTrue(PreferenceWarp.yinsi)
        // initSdk ran with the manifest's channel
        assertEquals(listOf("init channel huawei"), ShadowLog.getLogsForTag("UMConfigure").map { it.msg })

        assertEquals(MainActivity::class.java.name, startedAfterFetch(activity))
        assertEquals("887001", PreferenceWarp.kaipingADID)
        assertTrue(PreferenceWarp.kaipingADshow)
        assertEquals("946002", PreferenceWarp.quanpingADID)
        assertFalse(PreferenceWarp.quanpingADshow)
        assertEquals("946003", PreferenceWarp.chapinADID)
        assertTrue(PreferenceWarp.chapinShow)
        // the splash ad is asked with the stored code id; the stand-in has no ad, so on to main
        assertEquals(listOf("splash 887001: no ad"), adRequests("splash"))
    }

    @Test
    fun laterLaunchSkipsConsentAndGoesStraightToMainWhenNoEntryShowsAds() {
        // The only entry has showAd false, so no splash request follows.
        server = settingServer("""{"huawei/chongdian": [{"zone": "cdkaiping", "adId": "887001", "showAd": false}]}""")
        // Consent is stored before launch, so the dialog is skipped. Analytics still starts, as
        // the last check in this test shows.
        PreferenceWarp.yinsi = true
        val activity = launch()
        assertNull(consent(activity))
        assertEquals(MainActivity::class.java.name, startedAfterFetch(activity))
        assertEquals("887001", PreferenceWarp.kaipingADID)
        assertTrue(adRequests("splash").isEmpty())
        assertEquals(listOf("init channel huawei"), ShadowLog.getLogsForTag("UMConfigure").map { it.msg })
    }

    @Test
    fun failedFetchStillGoesOnToMain() {
        // No server is started, so the connection fails.
        PreferenceWarp.yinsi = true
        // the server is down
        assertEquals(MainActivity::class.java.name, startedAfterFetch(launch()))
        // The first activity is destroyed here because tearDown destroys only the latest
        // controller.
        controller!!.destroy()
        // an answer that can't be read as the settings list
        server = settingServer("""{"huawei/chongdian": "not a list"}""")
        assertEquals(MainActivity::class.java.name, startedAfterFetch(launch()))
        // The unreadable reply stores nothing, so kaipingADID keeps its value of "0".
        assertEquals("0", PreferenceWarp.kaipingADID)
    }
}
