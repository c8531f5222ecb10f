/*
 * One app entry for the lists; selection starts as true.
 */
package com.zennomex.fast.charging.garbage

import android.graphics.drawable.Drawable

data class ProcessInfo(val name: String, val icon: Drawable, val memSize: Long,
                          val isSys: Boolean, val processName: String,var isSelect:Boolean=true)
