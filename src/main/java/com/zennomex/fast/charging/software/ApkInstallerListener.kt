/*
 * Wraps a broadcast receiver for package install, remove, replace, change and restart events. The
 * host Activity calls register to start listening and unRegister to stop. Each matching broadcast
 * is turned into the package name plus an InstallerType and handed to installerAction.
 */
package com.zennomex.fast.charging.software

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 安装卸载事件监听
 */
class ApkInstallerListener(
        val context: Activity,
        val installerAction: (String, InstallerType) -> Unit
) {

    val installListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, resultIntent: Intent?) {
            // With no intent or data URI the package name is an empty string, and the callback
            // still fires.
            val packageName = resultIntent?.data?.schemeSpecificPart ?: ""//获取包名
            val action = resultIntent?.action ?: ""

            // Any other action, such as ACTION_MEDIA_MOUNTED, which is also in the filter, matches
            // no branch and is ignored.
            when (action) {
                Intent.ACTION_PACKAGE_ADDED ->
                    installerAction(packageName, InstallerType.ADD)
                Intent.ACTION_PACKAGE_REPLACED ->
                    installerAction(packageName, InstallerType.REPLACED)
                Intent.ACTION_PACKAGE_REMOVED ->
                    installerAction(packageName, InstallerType.REMOVE)
                Intent.ACTION_PACKAGE_CHANGED ->
                    installerAction(packageName, InstallerType.CHANGED)
                Intent.ACTION_PACKAGE_RESTARTED ->
                    installerAction(packageName, InstallerType.RESTARTED)

            }
        }
    }

    /**
     *  广播接收者注册方法
     */
    fun register() {
        val installFilter = IntentFilter(Intent.ACTION_MEDIA_MOUNTED)
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED)//添加完成
        installFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)//删除完成
        installFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)//替换
        installFilter.addAction(Intent.ACTION_PACKAGE_CHANGED)//CHANGED
        installFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED)//RESTARTED
        // With this scheme only intents carrying a package: URI match.
        installFilter.addDataScheme("package")//监听包名
        context.registerReceiver(installListener, installFilter)
    }

    /**
     * 注销广播接收者
     */
    fun unRegister() {
        // Call only after register; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(installListener)
    }

}
