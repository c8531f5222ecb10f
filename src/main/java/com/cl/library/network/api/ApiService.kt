/*
 * Retrofit description of the setting endpoint: a suspending GET whose three arguments become the
 * channel, appversion and app query parameters, answered as a BaseResponse list.
 */
package com.cl.library.network.api

import com.cl.library.network.BaseResponse
import com.cl.library.network.VO.SettingInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    /**
     * 获取渠道配置信息
     */
    @GET("setting")
    suspend fun setting(
        @Query("channel") channel: String,
        @Query("appversion") appversion: String,
        @Query("app") app: String
    ): BaseResponse<List<SettingInfo>>
}
