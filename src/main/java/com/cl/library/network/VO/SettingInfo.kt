package com.cl.library.network.VO

/**
 * 渠道广告配置：zone 为广告位，adId 为代码位 id，showAd 为是否展示
 */
data class SettingInfo(val zone: String?, val adId: String?, val showAd: Boolean?)
