/*
 * Throttles clicks app-wide: a call within 500 ms of the last accepted call returns false.
 */
package com.gartator.basemodule.util

object ClickUtil {
    private var sLastClickTime: Long = 0

    fun canClick(): Boolean {
        val time = System.currentTimeMillis()
        if (time - sLastClickTime < 500) {
            return false
        }
        sLastClickTime = time
        return true
    }
}
