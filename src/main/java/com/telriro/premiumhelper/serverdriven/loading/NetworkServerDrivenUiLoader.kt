/*
 * Loads a server-driven layout as JSON over OkHttp, trying a primary URL and then a fallback URL,
 * and decodes it into the layout model. loadJson times the load, reports the language and source
 * to analytics, and turns any failure into a null result plus a failure event. loadWithFallback
 * switches URLs only on IOException. For each URL, load uses cacheCheck to decide whether to read
 * strictly from the HTTP cache or to go to the network while allowing day-old cached data.
 */
package com.telriro.premiumhelper.serverdriven.loading

import com.evritec.composeremote.component.LayoutWithVariables as u_2
import com.telriro.premiumhelper.Analytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.TimeSource

class NetworkServerDrivenUiLoader(
    private val client: OkHttpClient,
    private val dispatcher: CoroutineDispatcher,
    private val json: Json,
    private val analytics: Analytics,
    private val config: LoadSources
) : ServerDrivenUiLoader {

    /**
     * cacheCheck is invoked on every load call, so the primary and fallback attempts each decide
     * cache use separately.
     */
    class LoadSources(
        val primaryUrl: String,
        val fallbackUrl: String,
        val cacheCheck: suspend () -> Boolean,
    )

    override suspend fun loadJson(): u_2? = withContext(dispatcher) {
        try {
            val tick = TimeSource.Monotonic.markNow()
            val result = loadWithFallback(config.primaryUrl, config.fallbackUrl)
            val elapsedTime = tick.elapsedNow()
            val model = json.decodeFromString<u_2>(result.jsonString)

            val language = try {
                // Takes the last path segment up to its first dot, e.g. ".../paywall/de.json"
                // gives "de"; a URL without '/' is used whole.
                result.usedUrl.substringAfterLast('/', result.usedUrl).substringBefore('.')
            } catch (e: Exception) {
                "en"
            }

            analytics.trackLoad(
                language,
                elapsedTime.toString(),
                config.primaryUrl.substringBeforeLast('/', config.primaryUrl)
                    .substringAfterLast('/', config.primaryUrl.substringBeforeLast('/', config.primaryUrl)),
                result.isFallback,
            )

            model
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine still stops; every other failure,
            // including a decoding error, is sent as an event and yields null.
            if (e is CancellationException) throw e
            analytics.engine.sendEvent(
                "Premium_JSON_load_failed",
                mapOf("error" to e.message)
            )
            null
        }
    }

    data class LoadResult(
        val jsonString: String,
        val usedUrl: String,
        val isFallback: Boolean
    )

    private suspend fun loadWithFallback(primaryUrl: String, fallbackUrl: String): LoadResult {
        try {
            val jsonString = load(primaryUrl)
            return LoadResult(jsonString, primaryUrl, isFallback = false)
        } catch (e: IOException) {
            Timber.w(e, "Failed to load from primary URL: $primaryUrl")
            Timber.d("Trying fallback URL: $fallbackUrl")

            try {
                val jsonString = load(fallbackUrl)
                return LoadResult(jsonString, fallbackUrl, isFallback = true)
            } catch (e: IOException) {
                Timber.e(e, "Failed to load from fallback URL: $fallbackUrl")
                // The fallback's error, not the primary's, is the one loadJson reports.
                throw e
            }
        }
    }

    private suspend fun load(url: String): String {
        val loadFromCache: Boolean = config.cacheCheck()

        if (loadFromCache) {
            // FORCE_CACHE never touches the network; OkHttp answers with an unsuccessful 504 when
            // nothing is cached, which becomes an IOException here.
            val cacheRequest = Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()

            // This blocking execute runs on the dispatcher that loadJson switched to.
            val response = client.newCall(cacheRequest).execute()
            if (!response.isSuccessful) {
                throw IOException("No cached response available for URL: $url")
            }

            return response.body?.string()
                ?: throw IOException("Empty response body from cache for URL: $url")

        } else {
            val request = Request.Builder()
                .url(url)
                .cacheControl(
                    CacheControl.Builder()
                        .maxStale(1, TimeUnit.DAYS)
                        .build()
                )
                .build()

            return suspendCancellableCoroutine { continuation ->
                val call: Call = client.newCall(request)

                // Cancelling the coroutine also cancels the in-flight HTTP call.
                continuation.invokeOnCancellation {
                    call.cancel()
                }

                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            // A non-2xx response is closed before failing so that its connection
                            // is released.
                            response.close()
                            continuation.resumeWithException(IOException("HTTP ${response.code} for URL: $url"))
                            return
                        }
                        // string() reads the whole body and closes the response.
                        val body = response.body?.string()
                        if (body != null) {
                            continuation.resume(body)
                        } else {
                            continuation.resumeWithException(IOException("Empty response body for URL: $url"))
                        }
                    }
                })
            }
        }
    }
}
