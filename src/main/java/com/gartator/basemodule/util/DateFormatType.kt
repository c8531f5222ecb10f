/*
 * Named date patterns, each holding the pattern string that SimpleDateFormat takes.
 */
package com.gartator.basemodule.util

enum class DateFormatType(val format: String) {
    YMDHMS_FORMAT("yyyy-MM-dd HH:mm:ss")
}
