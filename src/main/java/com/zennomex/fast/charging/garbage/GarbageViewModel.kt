/*
 * View model with no startup work in afterView.
 */
package com.zennomex.fast.charging.garbage

import com.gartator.basemodule.base.BaseViewModel

class GarbageViewModel : BaseViewModel() {
    override fun afterView() {
    }
}
