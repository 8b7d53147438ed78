/*
 * Builds the OkHttpClient with a 50 MB disk cache under the app cache directory, 30-second
 * connect, read and write timeouts, and header-level request logging.
 */
package com.telriro.premiumhelper.serverdriven.loading

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

object OkHttpClientFactory {

    fun createClient(context: Context): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // HEADERS logs request and response lines and headers, but no bodies.
            level = HttpLoggingInterceptor.Level.HEADERS
        }

        val interceptors = mutableListOf<Interceptor>()
        interceptors.add(loggingInterceptor)

        val cacheSize = 50L * 1024 * 1024 // 50 MB
        // This disk cache is where FORCE_CACHE and maxStale requests made with the client are
        // served from.
        val cache = Cache(File(context.cacheDir, "sdu_cache"), cacheSize)

        return OkHttpClient
            .Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(cache)
            .apply { interceptors.forEach(::addInterceptor) }
            .build()
    }
}
