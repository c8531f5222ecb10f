/*
 * Checks the usage-access setting. hasUsageAccessSettingOption asks whether any activity handles
 * the usage-access settings intent. isUsageStatesServiceOpen infers the grant from whether usage
 * statistics can be read at all.
 */
package com.gartator.basemodule.util

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AppCompatActivity

import com.gartator.basemodule.base.GlobalApplication

import java.util.ArrayList

object PermissionUtil {

    /**
     * 是否具备 使用统计的 权限设置页面 是否存在
     */
    fun hasUsageAccessSettingOption(): Boolean {
        // Below API 21 the answer is always false. On API 21 and above it is true when at least
        // one default activity resolves the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val queryIntentActivities =
                GlobalApplication.INSTANCE.packageManager.queryIntentActivities(
                    Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS),
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            return queryIntentActivities.size > 0
        }
        return false
    }

    /**
     * 是否开启应用使用统计权限
     */
    fun isUsageStatesServiceOpen(activity: AppCompatActivity): Boolean {
        var usageStatsList: List<UsageStats> = ArrayList()
        // Below API 22 the list stays empty, so the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            var usageStatsManager =
                activity.getSystemService(AppCompatActivity.USAGE_STATS_SERVICE) as UsageStatsManager
            var endTime = System.currentTimeMillis();
            // 应用从安装到当前时刻的使用情况统计，如果改成INTERVAL_DAILY，表示应用当天的使用情况统计
            usageStatsList = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                0,
                endTime
            )
        }
        return !usageStatsList.isEmpty()
    }

}
