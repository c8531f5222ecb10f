/*
 * Builds a Retrofit whose client answers only through MockInterceptor. Services made here get
 * replies from the given JSON. The base URL only supplies the path prefix that the interceptor
 * looks up.
 */
package com.gartator.thirdlibmodule.retrofit

import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MockRetrofit (responseData: JsonObject){
    private val client = OkHttpClient.Builder()
                            .addInterceptor(MockInterceptor(responseData))
                            .build()

    val retrofit : Retrofit = Retrofit.Builder()
                .baseUrl("http://192.168.8.88:5000")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

    /**
     * reified T lets callers write createService<Api>() without passing a class.
     */
    inline fun <reified T> createService(): T {
        return retrofit.create(T::class.java)
    }
}
