/*
 * OkHttp interceptor that copies each outgoing request and sets its token header to the string
 * Preference holds under "token". When nothing was saved, the header is empty.
 */
package com.cl.library.network.intcepter

import com.wy.common.localdata.Preference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 每个请求带上本地保存的 token
 */
class HeaderIntercepor : Interceptor {
    private val token by Preference("token", "")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("token", token)
            .build()
        return chain.proceed(request)
    }
}
