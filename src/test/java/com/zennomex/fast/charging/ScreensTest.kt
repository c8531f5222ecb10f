package com.zennomex.fast.charging

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.ly.charging.R
import com.zennomex.fast.charging.base.localdata.PreferenceWarp
import com.zennomex.fast.charging.garbage.GarbageActivity
import com.zennomex.fast.charging.software.SoftwareManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Builds the activity and runs it through create, start and resume, then returns the live
     * instance. A null intent gives the default launch intent.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Returns null when the tap starts nothing. Reading the intent takes it off the shadow's
     * queue, so the next click starts from an empty queue.
     */
    private fun Activity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun mainShowsBatteryDetailsOpensEntriesAndAsksInteractionAdOnce() {
        // Posted before the screen opens so that the main screen reads these values. Level 40 of
        // scale 50 shows as 80%, and temperature 305 in tenths of a degree shows as 30.5℃.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
        // These preferences have to be set before open(), since the interstitial request reads
        // them while the screen starts.
        PreferenceWarp.chapinShow = true
        PreferenceWarp.chapinADID = "946003"
        val main = open(MainActivity::class.java)

        val list = main.findViewById<ListView>(R.id.lv_battery)
        // Each row is built straight from the adapter with no recycled view, so the test checks
        // every row even if the list never lays them out.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(
            listOf("电量 80%", "状态 充电中", "电压 4200mV", "温度 30.5℃", "健康 良好"),
            rows.map { "${it.findViewById<TextView>(R.id.text_detail_name).text} ${it.findViewById<TextView>(R.id.text_detail_value).text}" })
        rows.forEach { assertNotNull(it.findViewById<android.widget.ImageView>(R.id.detailImageView).drawable) }

        assertEquals(GarbageActivity::class.java.name, main.click(R.id.tv_garbage)!!.component!!.className)
        assertEquals(SoftwareManagerActivity::class.java.name, main.click(R.id.tv_software)!!.component!!.className)
        assertEquals(SettingActivity::class.java.name, main.click(R.id.tv_setting)!!.component!!.className)
        // The three taps and the screen start produce exactly one interstitial request, carrying
        // the stored id.
        assertEquals(listOf("interaction 946003: no ad"), adRequests("interaction"))

        // with the interstitial switched off no request is made
        PreferenceWarp.chapinShow = false
        open(MainActivity::class.java)
        // The second screen adds no request, so the count stays at the one made above.
        assertEquals(1, adRequests("interaction").size)
    }

    @Test
    fun settingRowsOpenTheirPagesAndCopyTheLink() {
        val setting = open(SettingActivity::class.java)
        assertEquals(AboutUsActivity::class.java.name, setting.click(R.id.tv_aboutus)!!.component!!.className)
        // The privacy row passes a full https address, while the agreement row passes only an
        // asset file name. WebViewActivity treats the two differently (see
        // webViewLoadsHttpAsIsAndOtherPagesFromAssets).
        assertEquals("https://www.privacy-host.example/chongdian.html", setting.click(R.id.tv_yinsi)!!.getStringExtra("url"))
        assertEquals("fuwu.html", setting.click(R.id.tv_xieyi)!!.getStringExtra("url"))
        assertEquals(MineFankuiActivity::class.java.name, setting.click(R.id.tv_fankui)!!.component!!.className)

        setting.click(R.id.tv_copy_link)
        val clipboard = setting.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text must equal the shown link with its surrounding spaces trimmed.
        assertEquals(setting.findViewById<TextView>(R.id.tv_link).text.toString().trim(),
            clipboard.primaryClip!!.getItemAt(0).text)

        // The toolbar's up button closes the page.
        shadowOf(setting).clickMenuItem(android.R.id.home)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun aboutShowsNameAndVersionFromTheManifest() {
        val about = open(AboutUsActivity::class.java)
        assertEquals("快速充电", about.findViewById<TextView>(R.id.tv_app_name).text)
        assertTrue(about.findViewById<TextView>(R.id.tv_version).text.contains("1.2.0"))
        shadowOf(about).clickMenuItem(android.R.id.home)
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackCountsTextRefusesBlankAndSubmitsOnce() {
        val feedback = open(MineFankuiActivity::class.java)
        val content = feedback.findViewById<AppCompatEditText>(R.id.et_content)
        val apply = feedback.findViewById<TextView>(R.id.tv_apply)

        content.setText("   ")
        // The counter counts trimmed text. Three spaces count as 0, and " 充电太慢 " counts as 4.
        assertEquals("0/500", feedback.findViewById<TextView>(R.id.tv_content_num).text)
        apply.performClick()
        assertEquals("请填写相关反馈意见", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)

        content.setText(" 充电太慢 ")
        assertEquals("4/500", feedback.findViewById<TextView>(R.id.tv_content_num).text)
        // a second tap within 500 ms is ignored
        apply.performClick()
        assertFalse(feedback.isFinishing)
        Thread.sleep(500)
        apply.performClick()
        assertEquals("提交成功，感谢您的反馈意见。", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    /**
     * Opens the web page with an explicit intent carrying the "url" extra that the settings rows
     * also use.
     */
    private fun web(url: String) = open(WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", url))

    @Test
    fun webViewLoadsHttpAsIsAndOtherPagesFromAssets() {
        val remote = web("https://www.privacy-host.example/chongdian.html")
        assertEquals("https://www.privacy-host.example/chongdian.html", shadowOf(remote.webView).lastLoadedUrl)
        val local = web("fuwu.html")
        assertEquals("file:///android_asset/fuwu.html", shadowOf(local.webView).lastLoadedUrl)
        assertTrue(local.assets.open("fuwu.html").reader().readText().contains("<title>用户服务协议</title>"))
    }

    @Test
    fun backStepsThroughHistoryThenCloses() {
        val page = web("fuwu.html")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // With history present, back steps the page back once and the activity stays open. Without
        // history, back finishes the activity.
        shadowOf(page.webView).setCanGoBack(true)
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, shadowOf(page.webView).goBackInvocations)
        assertFalse(page.isFinishing)

        shadowOf(page.webView).setCanGoBack(false)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(page.isFinishing)
    }
}
