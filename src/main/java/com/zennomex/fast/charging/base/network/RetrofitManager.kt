/*
 * Builds the Retrofit clients for the app's API. Two lazily created ApiService instances differ
 * only in base URL: service uses the fixed address and serviceSetting uses the setting.url system
 * property when set. Both go through getOkHttpClient, so timeouts, retry, logging and headers
 * match, and RxJava2 call adapters and Gson conversion are added the same way.
 */
package com.zennomex.fast.charging.base.network

import android.util.Log
import com.cl.library.network.api.ApiService
import com.cl.library.network.intcepter.HeaderIntercepor
import com.ly.charging.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
    /**
     * 扩展：针对指定url
     */
    val service: ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getRetrofit().create(ApiService::class.java)
    }
    /**
     * 扩展：针对指定url
     */
    val serviceSetting: ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getRetrofitSetting().create(ApiService::class.java)
    }

    /**
     * Each call builds a new Retrofit and a new OkHttpClient, so callers outside the lazy
     * properties do not share connections with them.
     */
    fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
                .baseUrl("http://service.example/")
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    /**
     * The property is read only when this runs, so it must be set before serviceSetting is first
     * touched.
     */
    fun getRetrofitSetting(): Retrofit {
        return Retrofit.Builder()
                // 配置服务地址可用系统属性 setting.url 改写（测试与本机运行指向本机的配置服务）
                .baseUrl(System.getProperty("setting.url") ?: "http://203.0.113.10/")
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }
    private fun getOkHttpClient():OkHttpClient{
        val builder = OkHttpClient.Builder()
        // 设置超时
        builder.connectTimeout(60, TimeUnit.SECONDS)
        // Connect may take up to 60 seconds, but each read or write gap is capped at 20.
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)
        // 错误重连
        builder.retryOnConnectionFailure(true)

        //LoggingInterceptor
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Log.i("okhttp", message)
            }
        })

        // Release builds keep the interceptor but log nothing; debug builds log full request and
        // response bodies.
        loggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        //设置 Debug Log 模式
        builder.addInterceptor(loggingInterceptor)
        // Added after logging, so the logger does not see headers this interceptor adds.
        builder.addInterceptor(HeaderIntercepor())
        return builder.build()
    }
}
