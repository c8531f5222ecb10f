package com.gartator.basemodule.util

import android.app.Application
import android.os.Environment

object CrashHandler : Thread.UncaughtExceptionHandler {

    lateinit var applicationContext: Application

    var defaultCrashHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * The previous default handler is kept before this one is installed, so crashes still reach
     * it.
     */
    fun cactch(context: Application) {
        applicationContext = context
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        // The dump is written before delegating, since the chained handler may end the process. A
        // dump that fails does not keep the exception from the handler.
        runCatching { dumpException2SDcard(e) }
        val handler = defaultCrashHandler
        if(handler != null) {
            handler.uncaughtException(t, e)
        }else{
            // With no previous handler, the process is killed so it does not keep running after
            // the crash.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    private fun dumpException2SDcard(ex: Throwable?) {
        ex?.printStackTrace()
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            ex?.run {
                FileUtil.writeError(FileUtil.CRASH_PATH, "Crash_${DateUtil.getCurrentByYMDHMS()}",this)
            }
        }
    }
}
