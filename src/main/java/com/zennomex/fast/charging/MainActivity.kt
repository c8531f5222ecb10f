/*
 * Home screen. On creation it fills a list with one snapshot of battery readings and wires three
 * entries to open the garbage, software and settings screens. It also asks AdUtil for an
 * interstitial. The battery values are read once and are not refreshed while the screen stays
 * open.
 */
package com.zennomex.fast.charging

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.gartator.cleanmaster.util.AdUtil
import com.ly.charging.R
import com.zennomex.fast.charging.garbage.GarbageActivity
import com.zennomex.fast.charging.software.SoftwareManagerActivity

/**
 * 主页：电池信息列表，以及缓存清理、应用管理、设置入口
 */
class MainActivity : AppCompatActivity(R.layout.activity_main) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = getString(R.string.app_name)
        setSupportActionBar(toolbar)

        showBatteryInfo()
        open(R.id.tv_garbage, GarbageActivity::class.java)
        open(R.id.tv_software, SoftwareManagerActivity::class.java)
        open(R.id.tv_setting, SettingActivity::class.java)
        //插屏广告
        AdUtil.showInteractionAd(this)
    }

    /**
     * Each click starts a fresh instance of cls from this activity.
     */
    private fun open(id: Int, cls: Class<*>) {
        findViewById<View>(id).setOnClickListener { startActivity(Intent(this, cls)) }
    }

    /**
     * 电池信息取自粘性广播 ACTION_BATTERY_CHANGED
     */
    private fun showBatteryInfo() {
        // 没有粘性广播时各项取默认值
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: Intent()
        // Defaults mark missing data: -1 for level, status and health, 100 for scale, and 0 for
        // voltage and temperature.
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        val temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
        val health = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)

        val names = arrayOf("电量", "状态", "电压", "温度", "健康")
        // Level becomes an integer percentage: level 45 of scale 50 gives 90%, and 1 of 3 gives
        // 33%. A missing level or a zero scale shows 未知. Temperature arrives in tenths of a
        // degree, so 315 shows 31.5℃.
        val values = arrayOf(
            if (level < 0 || scale <= 0) "未知" else "${level * 100 / scale}%",
            statusText(status),
            "${voltage}mV",
            "${temperature / 10.0}℃",
            healthText(health)
        )
        // Icons follow the order of names and values. The three arrays are handed to ListAdepter
        // side by side, so an entry added to one needs its partner at the same position in the
        // others.
        val images = arrayOf(
            R.drawable.ic_battery_level, R.drawable.ic_battery_status, R.drawable.ic_battery_voltage,
            R.drawable.ic_battery_temperature, R.drawable.ic_battery_health
        )
        findViewById<ListView>(R.id.lv_battery).adapter = ListAdepter(this, names, values, images)
    }

    /**
     * Any status not listed, including the -1 default, falls to 未知.
     */
    private fun statusText(status: Int) = when (status) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "充电中"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "放电中"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "未充电"
        BatteryManager.BATTERY_STATUS_FULL -> "已充满"
        else -> "未知"
    }

    /**
     * Unmatched health codes, including the -1 default, show 未知.
     */
    private fun healthText(health: Int) = when (health) {
        BatteryManager.BATTERY_HEALTH_GOOD -> "良好"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "过热"
        BatteryManager.BATTERY_HEALTH_DEAD -> "损坏"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "电压过高"
        BatteryManager.BATTERY_HEALTH_COLD -> "过冷"
        else -> "未知"
    }
}
