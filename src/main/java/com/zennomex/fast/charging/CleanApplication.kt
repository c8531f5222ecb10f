/*
 * Application subclass that publishes itself in INSTANCE after the base class's onCreate, then
 * installs CrashHandler. Reading INSTANCE before onCreate throws, because it is lateinit.
 */
package com.zennomex.fast.charging

import com.gartator.basemodule.base.GlobalApplication
import com.gartator.basemodule.util.CrashHandler

class CleanApplication : GlobalApplication() {
    companion object {
        lateinit var INSTANCE: CleanApplication
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        //崩溃日志写入 FileUtil.CRASH_PATH
        CrashHandler.cactch(this)
    }
}
