/*
 * Collects app-wide helpers for version names, process checks, the clipboard, the soft keyboard,
 * external storage and install prompts. Members that take no Context get it from getContext, which
 * reads GlobalApplication.INSTANCE, so the application object must exist before they run.
 * isMainProcess builds on getCurrentProcessName, which asks ActivityManager for the running
 * processes and matches them against this process id.
 */
package com.gartator.basemodule.util

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.gartator.basemodule.base.GlobalApplication

import java.io.File

object AppUtils {

    fun getContext(): Context = GlobalApplication.INSTANCE.applicationContext

    /**
     * Returns "" when the package reports a null or empty versionName, and null when the lookup
     * throws, so callers see two different empty results.
     */
    private fun getAppVersionName(context: Context): String? {
        // 获取packagemanager的实例
        val packageManager = context.packageManager
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        var packInfo: PackageInfo
        var version: String? = null
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packInfo.versionName
            if (version == null || version.isEmpty()) {
                return ""
            }
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }

        return version
    }

    /**
     * Null when external storage is not mounted, so callers must check before building paths from
     * it.
     */
    private val sdPath: File?
        get() {
            return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                Environment.getExternalStorageDirectory()
            } else null
        }

    /**
     * 打开软件盘
     */
    private fun openSoftInput(et: EditText) {
        val imm =
            et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 隐藏软件盘
     */
    private fun hideSoftInput(et: EditText) {
        val imm =
            et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            et.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * 提示安装软件包
     *
     * @param context
     * @param data    软件包的URI
     */
    private fun promptInstall(context: Context, data: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(data, "application/vnd.android.package-archive")
        // NEW_TASK is needed because the given context may be an application context rather than
        // an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * clip board copy
     * @param context the context to get [android.content.ClipboardManager]
     */
    fun copy2clipboard(context: Context, text: String) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever is on the primary clip with plain text under the label "clip".
        cmb.setPrimaryClip(ClipData.newPlainText("clip", text))
    }

    /**
     * 获取当前进程名
     * @return 进程名
     */
    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        var processName = ""
        val manager = getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans every running process of the app; the last entry whose pid matches wins, and "" is
        // returned when none matches.
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    /**
     * 当前进程名是否是主进程名
     */
    val isMainProcess: Boolean
        get() {
            // A secondary process such as "com.example:remote" differs from the package name
            // "com.example", so this is false there.
            return getContext().packageName == getCurrentProcessName()
        }

    /**
     * 获取版本名称
     */
    fun verNameF(): String {
        val verName: String
        try {
            val pName = getContext().packageName
            // Only NameNotFoundException is caught; in that case the result is "".
            verName = getContext().packageManager.getPackageInfo(pName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }

        return verName
    }
}
