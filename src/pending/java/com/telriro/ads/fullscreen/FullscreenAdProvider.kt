/*
 * Loads one fullscreen ad at a time, caches it in a state flow, and shows it once it arrives.
 * showFullscreenAd checks the manager, starts or reuses a load, waits up to the manager's kill
 * time for an ad, then calls showAd or reports failure. Subclasses implement startAdLoad and must
 * pass results to onAdLoaded.
 */
package com.telriro.ads.fullscreen

import android.app.Activity
import applog.AppLog
import com.telriro.ads.AdError2
import com.telriro.ads.AdRequestCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import scopes.AppScope

abstract class FullscreenAdProvider<AdType : Any, RC: AdRequestCallback>(val scope: AppScope) {
    private val loadedAd = MutableStateFlow<AdType?>(null)
    private var loadJob: Job? = null

    /**
     * Set before a load starts and cleared by onAdLoaded or a load error, so repeated calls during
     * a load start nothing new.
     */
    private val isLoading = AtomicBoolean(false)
    abstract val adTag: String

    abstract suspend fun startAdLoad(
        activity: Activity,
        adUnitId: String,
        callback: FullscreenAdCallback
    ): Job

    abstract fun showAd(
        activity: Activity,
        adType: AdType,
        callback: RC
    )

    /**
     * Returns a cached ad at once, otherwise suspends until one arrives; a timeout or any other
     * exception yields null.
     */
    suspend fun waitForFullscreenAd(timeout: Long): AdType? {
        return try {
            withTimeout(timeout) {
                loadedAd
                    .filterNotNull().first()
            }
        } catch (_: Exception) {
            return null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun showFullscreenAd(activity: Activity, adUnitId: String, manager: FullscreenAdManager, callback: AdRequestCallback) {
        scope.launch {
            val adWaitTimeout = manager.showKillTime()

            // Failure is reported only when the manager is neither an ad provider nor able to show
            // now for this tag.
            if (!manager.isAdProvider() && !manager.canShowAdNow(adTag)) {
                callback.onAdFailedToShow(AdError.fromCode(ERROR_PREMIUM_USER))
                return@launch
            }

            loadFullscreenAd(
                activity = activity,
                adUnitId = adUnitId,
                callback = object : FullscreenAdCallback {

                    override fun destroy() {}

                    override fun preload() {
                        callback.onAdLoaded()
                    }

                    override fun show(activity: Activity, error: AdError2.AdLoadError) {
                        isLoading.set(false)
                        callback.onAdFailedToLoad(error)
                    }
                }
            )

            // Waits even when no load started here, since a cached ad or a running load feed the
            // same flow.
            val ad = waitForFullscreenAd(adWaitTimeout)

            if (ad != null) {
                // This cast cannot be checked at runtime because RC is erased.
                showAd(
                    activity = activity,
                    adType = ad,
                    callback = callback as RC
                )
            } else {
                callback.onAdFailedToShow(AdError.fromCode(ERROR_NO_DATA))
            }
        }
    }

    suspend fun loadFullscreenAd(
        activity: Activity,
        adUnitId: String,
        callback: FullscreenAdCallback
    ) {
        AppLog.log("$adTag loadFullscreenAd:adUnitId=$adUnitId")

        // A cached ad wins over a running load; only when neither exists is the old job cancelled
        // and a new load started.
        when {
            loadedAd.value != null -> {
                AppLog.log("$adTag FullscreenAd already loaded. Take it from cache")
            }
            isLoading.get() -> {
                AppLog.log("$adTag FullscreenAd loading in progress")
            }
            else -> {
                loadJob?.cancel()
                isLoading.set(true)
                loadJob = startAdLoad(activity, adUnitId, callback)
            }
        }
    }

    fun onAdLoaded(
        ad: AdType
    ) {
        isLoading.set(false)
        loadedAd.value = ad
    }

}
