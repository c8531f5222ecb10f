/*
 * Base Application that stores itself in INSTANCE during onCreate and sets up logging, the two
 * utility helpers and MMKV storage. Reading INSTANCE before onCreate fails.
 */
package com.gartator.basemodule.base

import android.app.Application
import com.orhanobut.logger.LogAdapter
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import com.gartator.basemodule.util.RudenessUtil
import com.gartator.basemodule.util.ToastUtil

/**
 * 所有Application的子类的基类
 */
open class GlobalApplication : Application() {
    companion object {
        lateinit var INSTANCE: GlobalApplication
    }

    override fun onCreate() {
        super.onCreate()

        INSTANCE = this

        // NoneLogAdapter marks every message as not loggable, so Logger output is dropped.
        Logger.addLogAdapter(NoneLogAdapter())
        RudenessUtil.init(this)
        ToastUtil.init(this)
        MMKV.initialize(this)
    }

    class NoneLogAdapter : LogAdapter {
        override fun isLoggable(priority: Int, tag: String?): Boolean = false

        override fun log(priority: Int, tag: String?, message: String) {
        }
    }
}
