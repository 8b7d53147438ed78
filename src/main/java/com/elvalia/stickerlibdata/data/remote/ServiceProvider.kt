/*
 * Builds and caches the Retrofit StickerService used by the remote data sources, with RxJava2 call
 * adapters and Gson parsing. Each getStickerService call recomputes the API URL from
 * z_2.getCdnBaseUrl(). Under a lock on the object, it rebuilds the service only when none exists
 * or the URL differs from the one stored with it. One OkHttpClient is shared by every rebuilt
 * instance.
 */
package com.elvalia.stickerlibdata.data.remote

import androidx.compose.ui.node.z_2
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object ServiceProvider {

    const val API_DIRECTORY_COLLECTIONS = "collection/"

    private val okHttpClient = OkHttpClient.Builder().build()

    @Volatile
    private var cachedBaseUrl: String? = null

    @Volatile
    private var cachedStickerService: StickerService? = null

    /**
     * Recomputed on every call, so a changed base URL takes effect on the next getStickerService
     * call; Retrofit needs the base URL to end in "/", which the suffix provides.
     */
    fun getApiUrl(): String {
        return z_2.getCdnBaseUrl() + "/stickerkeyboard/v2/"
    }

    fun getStickerService(): StickerService {
        val apiUrl = getApiUrl()
        synchronized(this) {
            val service = cachedStickerService
            // Rebuild the service when none exists yet or the base URL has changed
            if (service == null || cachedBaseUrl != apiUrl) {

                val retrofit = Retrofit.Builder().client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .baseUrl(apiUrl).build()

                val stickerServiceImpl = retrofit.create(StickerService::class.java)
                // Storing the URL alongside the service lets the next call detect that the base
                // URL has changed.
                cachedBaseUrl = apiUrl
                cachedStickerService = stickerServiceImpl
                return stickerServiceImpl
            }
            return service
        }
    }

}
