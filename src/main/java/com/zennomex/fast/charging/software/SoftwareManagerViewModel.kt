/*
 * View model whose afterView hook does nothing and which holds no state.
 */
package com.zennomex.fast.charging.software

import com.gartator.basemodule.base.BaseViewModel

class SoftwareManagerViewModel : BaseViewModel(){

    override fun afterView() {
    }

}
