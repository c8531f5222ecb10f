/*
 * Keeps one shared Retrofit built from baseIP and basePort, with body logging in debug builds only
 * and 30-second connect and read timeouts. changeIP rebuilds both the client and the Retrofit.
 * Services created before that call keep the old instance, so they must be created again.
 */
package com.gartator.thirdlibmodule.retrofit

import com.ly.charging.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        this.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }
    private const val DEFAULT_CONNECT_TIMEOUT: Long = 30
    private const val DEFAULT_READ_TIMEOUT: Long = 30
    var baseIP: String = "203.0.113.10"
    var basePort: String = "5000"
    /**
     * Built during object initialization, so it has to stay declared after baseIP and basePort, or
     * those would still be unset.
     */
    var retrofit: Retrofit = generateRetrofit()

    private fun generateRetrofit(): Retrofit{
        val client = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .build()

        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(generateUrl())
                .build()
    }

    private fun generateUrl(): String{
        return "http://$baseIP:$basePort"
    }

    inline fun <reified T> createService(): T {
        return retrofit.create(T::class.java)
    }

    /**
     * port defaults to "5000", so a call with only an ip also resets any port set earlier.
     */
    fun changeIP(ip: String,port: String = "5000"){
        baseIP = ip
        basePort = port
        // A rebuild is needed because a Retrofit's base URL is fixed once it is built.
        retrofit = generateRetrofit()
    }

}
