/*
 * Checks usage-access permission once, on the first resume. When it is off, the user is sent to
 * system settings, and on return the screen either finishes or calls the subclass's
 * hasPermissionAndRequest. Subclasses also get helpers for free memory in MB and for an app's
 * label, icon and system flag.
 */
package com.zennomex.fast.charging

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.databinding.ViewDataBinding
import com.ly.charging.R
import com.orhanobut.logger.Logger
import com.gartator.basemodule.base.BaseActivity
import com.gartator.basemodule.base.BaseViewModel
import com.gartator.basemodule.util.PermissionUtil
import com.gartator.basemodule.util.ToastUtil
import kotlinx.coroutines.Job

abstract class PermissionActivity<T : BaseViewModel, K : ViewDataBinding> : BaseActivity<T, K>() {


    /**
     * Keeps the check to the first onResume only; the return from settings is handled by
     * onActivityResult instead of another onResume check.
     */
    private var isFirst: Boolean = true

    companion object {
        const val LAST_CLEAN_TIME = "LAST_CLEAN_TIME"
    }

    /**
     * lateinit: calling availMemory before afterView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var am: ActivityManager

    override fun afterView() {
        window.decorView.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
        am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            permissionVerification()
        }
    }

    /**
     * 权限检验
     */
    private fun permissionVerification() {
        // When the device offers no usage-access settings screen, the subclass proceeds at once
        // without the permission.
        if (!PermissionUtil.hasUsageAccessSettingOption()) {
            hasPermissionAndRequest()
            return
        }
        if (!PermissionUtil.isUsageStatesServiceOpen(this)) {
            startPackageUsageState()
        } else {
            hasPermissionAndRequest()
        }
    }

    abstract fun hasPermissionAndRequest(): Job

    /**
     * 跳转获取package usage stats service权限开启
     */
    private fun startPackageUsageState() {
        // Below Lollipop nothing is launched, so this path ends without calling
        // hasPermissionAndRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.info("请打开数据访问权限后，方能使用").show()
            startActivityForResult(
                Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS),
                100
            )
        }
    }


    /**
     * 可用内存(MB)
     */
    fun availMemory(): Long {
        val info = ActivityManager.MemoryInfo()
        //获取MemoryInfo对象
        am.getMemoryInfo(info)
        Logger.d("memory:" + info.availMem / 1024 / 1024)
        // availMem is in bytes; two integer divisions truncate to whole MB, e.g. 1610612736 bytes
        // gives 1536.
        return info.availMem / 1024 / 1024
    }

    /**
     * 获取应用名称 应用图标 是否为系统应用
     */
    fun getPackageInfo(processName: String): Triple<String, Drawable, Boolean>? {
        try {
            val packageInfo = packageManager.getApplicationInfo(processName, 0)
            val drawable = packageInfo.loadIcon(packageManager)
            val label = packageInfo.loadLabel(packageManager).toString()
            // Masking with FLAG_SYSTEM, whose value is 1, leaves 1 or 0, so the third element is
            // true only for apps with the system flag set.
            return Triple(label, drawable, packageInfo.flags and ApplicationInfo.FLAG_SYSTEM == 1)
        } catch (e: PackageManager.NameNotFoundException) {
            // A package name that is not installed yields null rather than an exception.
            return null
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 matches the settings launch above; the permission is checked again instead of
        // relying on resultCode.
        if (requestCode == 100) {
            if (!PermissionUtil.isUsageStatesServiceOpen(this)) {
                //没有权限 则返回上个页面
                ToastUtil.info("请在设置界面开启权限").show()
                finish()
            } else {
                //否则继续
                hasPermissionAndRequest()
            }
        }
    }


}
