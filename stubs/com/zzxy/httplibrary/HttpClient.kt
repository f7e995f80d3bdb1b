// Stand-in for com.zzxy.httplibrary, which no registry serves: one Retrofit on the app's base URL
// (ConfigHolder), with the app's gzip interceptor and Gson, answering on the main thread.
package com.zzxy.httplibrary

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ConfigHolder
import unnamed.GzipDecompressInterceptor

class HttpClient private constructor() {

    private var retrofit: Retrofit? = null

    /** A service of [service] on the base URL that ConfigHolder holds now. */
    @Synchronized
    fun <T> create(service: Class<T>): T {
        val baseUrl = ConfigHolder.getInstance().getBaseUrl()
        var current = retrofit
        if (current == null || current.baseUrl().toString() != baseUrl) {
            val main = Handler(Looper.getMainLooper())
            current = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpClient.Builder().addInterceptor(GzipDecompressInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { main.post(it) }
                .build()
            retrofit = current
        }
        return current!!.create(service)
    }

    companion object {
        private val instance = HttpClient()

        @JvmStatic
        fun getInstance() = instance

        /** A response worth reading: a 2xx answer. */
        @JvmStatic
        fun isValid(response: Response?) = response != null && response.isSuccessful
    }
}
