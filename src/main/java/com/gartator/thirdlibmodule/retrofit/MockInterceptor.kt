/*
 * Answers every request locally instead of calling chain.proceed. The request's encoded path is
 * used as a key into responseData, and the object found becomes the data field of a fixed reply
 * envelope. The reply is returned with status 200 after a two-second pause, and state records
 * whether the last path matched.
 */
package com.gartator.thirdlibmodule.retrofit

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gartator.thirdlibmodule.util.GsonUtil
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockInterceptor(val responseData: JsonObject):Interceptor {
    /**
     * Whether the last request found its path in responseData; each reply carries it as isSuccess.
     */
    var state = false
        private set

    override fun intercept(chain: Interceptor.Chain): Response {
        val path = chain.request().url.encodedPath
        // The key must match the encoded path exactly, leading slash included; for example
        // "/user/info". A missing key gives null.
        val data = responseData.getAsJsonObject(path)
        state = data != null
        var responseJsonText = "{\"isSuccess\":$state,\"code\":\"0000\",\"message\":\"测试\"}"
        val responseJsonObject = GsonUtil.gson.fromJson<JsonObject>(
                responseJsonText,
                object : TypeToken<JsonObject>() {}.type
        )
        // If data is null, Gson stores JsonNull, so the reply carries "data":null and
        // "isSuccess":false.
        responseJsonObject.add("data", data)
        // Blocks the calling thread for two seconds on every request.
        TimeUnit.SECONDS.sleep(2)
        responseJsonText = GsonUtil.gson.toJson(
                responseJsonObject,
                object : TypeToken<JsonObject>() {}.type
        )
        return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .body(responseJsonText.toResponseBody("application/x-www-form-urlencoded".toMediaTypeOrNull()))
                .message("Test Message")
                .build()
    }

}
