package com.telriro.premiumhelper.serverdriven

import android.content.Context
import com.evritec.composeremote.component.LayoutWithVariables as IdRes
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.serverdriven.loading.ImageCacher
import com.telriro.premiumhelper.serverdriven.loading.LocalizedUrlResolver
import com.telriro.premiumhelper.serverdriven.loading.NetworkServerDrivenUiLoader
import com.telriro.premiumhelper.serverdriven.loading.OkHttpClientFactory
import com.telriro.premiumhelper.serverdriven.loading.HttpClientHolder as OkHttpClientHolder
import serialization.JsonHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import kotlin.time.TimeSource

/**
 * Manager for Server Driven UI layout lifecycle.
 *
 * Holds the SDU layout state, loads the layout and caches its images.
 */
class ServerDrivenLayoutManager(
    val configuration: Configuration,
    val analytics: Analytics,
    val availabilityCheck: suspend (Context) -> Boolean
) {
    val layoutState = MutableStateFlow<IdRes?>(null)

    /**
     * Current SDU layout. Null if not loaded.
     */
    val layout: StateFlow<IdRes?> = layoutState.asStateFlow()

    /**
     * Load SDU layout, cache its images and report the image caching time.
     *
     * Steps:
     * 1. Resolve localized remote URL (with fallback)
     * 2. Create OkHttpClient (singleton)
     * 3. Load layout via NetworkServerDrivenUiLoader
     * 4. Cache images of the layout
     * 5. Track metrics (image caching time)
     *
     * Failures other than cancellation are logged and swallowed.
     *
     * @param context Context
     * @param timeoutMs Timeout for the whole loading, including image caching
     */
    suspend fun loadLayout(context: Context, timeoutMs: Long) {
        // Cancellation, including the timeout's TimeoutCancellationException, is rethrown below,
        // so callers still see it while other failures only get logged.
        try {
            // The timeout covers URL resolution, loading and image caching together, so slow image
            // caching can cancel after the layout state was already set.
            withTimeout(timeoutMs) {
                // Step 1: Resolve localized URL with fallback
                val localizedUrlResolver = LocalizedUrlResolver(configuration)
                val resolvedUrls = localizedUrlResolver.resolveUrl(context)
                val remoteUrl = resolvedUrls.localizedUrl
                val fallbackUrl = resolvedUrls.fallbackUrl

                // Step 2: Create OkHttpClient (singleton forced)
                val okHttpClient = OkHttpClientHolder.client
                    ?: synchronized(OkHttpClientHolder.LOCK) {
                        // Second check inside the lock so two concurrent loads never build two
                        // clients; the first one stored wins.
                        OkHttpClientHolder.client
                            ?: OkHttpClientFactory.createClient(context).also { OkHttpClientHolder.client = it }
                    }

                // Step 3: Load layout via NetworkServerDrivenUiLoader
                val loader = NetworkServerDrivenUiLoader(
                    client = okHttpClient,
                    dispatcher = Dispatchers.IO,
                    json = JsonHolder.json,
                    analytics = analytics,
                    config = NetworkServerDrivenUiLoader.LoadSources(
                        primaryUrl = remoteUrl,
                        fallbackUrl = fallbackUrl,
                        cacheCheck = { availabilityCheck(context) }
                    )
                )

                // A null result ends the block quietly, leaving the previous layout state and
                // logging no metrics.
                val idRes = loader.loadJson() ?: return@withTimeout

                // Update state
                layoutState.value = idRes

                // Step 4: Cache images
                val timeSource = TimeSource.Monotonic.markNow()
                val imageCacher = ImageCacher(context)
                // The layout is published before caching starts, so screens may open while images
                // are still being fetched.
                imageCacher.fetchAndCacheImages(idRes)
                val durationString = timeSource.elapsedNow().toString()

                // Track metrics
                val layoutId = fallbackUrl.substringAfterLast('/', fallbackUrl).substringBeforeLast('/', fallbackUrl)
                val params = mapOf(
                    "image_caching_time" to durationString,
                    "layout_id" to layoutId
                )
                analytics.engine.sendEvent("Premium_SDU_image_cached", params)
            }
        } catch (e: Exception) {
            // Catching Exception would otherwise swallow coroutine cancellation and keep a
            // cancelled caller running.
            if (e is CancellationException) throw e
            Timber.d(e, "Failed to load SDU layout")
        }
    }
}
