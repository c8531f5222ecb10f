/*
 * Formats the current time as text, building a new SimpleDateFormat on each call with the default
 * locale and time zone.
 */
package com.gartator.basemodule.util

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {

    const val YMDHMS_FORMAT = "yyyy-MM-dd HH:mm:ss"

    fun getCurrentByYMDHMS(): String = getCurrent(DateFormatType.YMDHMS_FORMAT)

    fun getCurrent(type: DateFormatType): String {
        return SimpleDateFormat(type.format).format(Date(System.currentTimeMillis()))
    }
}
