package com.zennomex.fast.charging.base.localdata

import com.wy.common.localdata.Preference

/**
 * Each property is bound to a quoted key and a default value. yinsi uses "yinsi2", userId uses
 * "userid" and the quanping (full-screen ad) pair uses "questionADID" and "questionADshow", so the
 * key string, not the property name, must stay stable.
 */
object PreferenceWarp {
    var yinsi by Preference("yinsi2", false)
    var login by Preference("login", false)
    var roomData by Preference("roomData", false)
    var guide by Preference("guide", false)
    var userId by Preference("userid", "0")
    var uuid by Preference("uuid", "")
    var token by Preference("token", "")
    var gold by Preference("gold", 0)


    var kaipingADID by Preference("kaipingADID", "0")
    var quanpingADID by Preference("questionADID", "0")
    var kaipingADshow by Preference("kaipingADshow", false)
    var quanpingADshow by Preference("questionADshow", false)
    var chapinADID by Preference("chapinADID", "0")
    var chapinShow by Preference("chapinShow", false)

}
