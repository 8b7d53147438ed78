/*
 * Runs the interstitial ad flow: it picks an ad provider once configuration is ready, loads ads
 * through it, and filters each show request through a fixed chain of checks before handing it to
 * the provider. onConfigReady must complete the provider deferred first; until then getProvider
 * returns null, and loading and showing stop early. Load errors reported through show(activity,
 * error) go into the shared state object and, when unrecoverable, set failedState.
 * waitForInterstitial combines failedState with the provider's adState to know when to stop
 * waiting.
 */
package com.telriro.ads.fullscreen.interstitial

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.telriro.ads.AdRequestCallback
import com.telriro.ads.AdType
import com.telriro.ads.ShowError
import com.telriro.ads.ShowError.AdLoadError
import com.telriro.ads.fullscreen.FullscreenAdManager
import com.telriro.ads.fullscreen.interstitial.admob.AdMobInterstitialProvider
import com.telriro.ads.fullscreen.interstitial.applovin.AppLovinInterstitialProvider
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.PremiumHelperCore
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.ConfigParam
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.util.AdCappingState
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import premium.util.AdsProviderSettings
import performance.PerformanceEvent
import premium.util.PerformanceEventGate
import timber.log.Timber

@Suppress("PrivatePropertyName")
class InterstitialManager(
    scope: CoroutineScope,
    application: Application,
    configuration: Configuration,
    premiumHelper: PremiumHelper,
    analytics: Analytics,
    private val state: ImageFileStorage
) : FullscreenAdManager(application, analytics, premiumHelper, configuration, scope) {

    /**
     * Built on first use; showInterstitialAd reads isCappingPassed, lastShowTime and
     * cappingTimeProvider from it, and onAdClosed moves its timestamp forward.
     */
    private val cappingState by lazy {
        AdCappingState(
            config = configuration, premiumHelper = premiumHelper
        )
    }


    override val LOG_TAG: String = "[InterstitialManager]"

    override val adType: AdType = AdType.INTERSTITIAL

    private val providerFactory = InterstitialProviderFactory(scope, analytics)
    /**
     * Completed only in onConfigReady; a second complete() call returns false and leaves the first
     * provider in place.
     */
    private val providerDeferred = CompletableDeferred<InterstitialProvider<*>>()
    /**
     * Set true on unrecoverable load errors and reset to false at the start of every
     * waitForInterstitial call, so an old failure cannot end a new wait at once.
     */
    private val failedState = MutableStateFlow(false)

    /**
     * Neither field is written in this class; showInterstitialAd treats a null isForeground as
     * background and a null backgroundTimestamp as infinitely long ago.
     */
    var backgroundTimestamp: Long? = null
    var isForeground: Boolean? = null

    init {
        // Both observers get this manager instance; androidx lifecycle requires addObserver to be
        // called on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(DownloadFlow(this))
        ProcessLifecycleOwner.get().lifecycle.addObserver(SyncDownloadFlow(this))
    }

    /**
     * Handles a load error rather than showing anything. Example: NO_FILL is stored in state, sets
     * failedState and logs the no-fill event; ENABLED_AD_PROVIDER_MISSING sets failedState but
     * logs no event in the second when.
     */
    override fun show(activity: Activity, error: AdLoadError) {
        val errorReason = error.reason
        // AD_NOT_READY is the only reason kept out of state, so it cannot make onLoadingFinished
        // report a failure.
        if (errorReason != ShowError.AD_NOT_READY) {
            state.setFailedOrIdle(error)
        }
        super.show(activity, error)
        when (errorReason) {
            in listOf(
                ShowError.NO_FILL,
                ShowError.INITIALIZATION_TIMEOUT,
                ShowError.PROVIDER_NAME_MISSING,
                ShowError.PLACEMENT_ID_MISSING,
                ShowError.ENABLED_AD_PROVIDER_MISSING
            ) -> {
                Timber.w("$LOG_TAG Unrecoverable error detected: $errorReason")
                failedState.value = true
            }

            else -> {}
        }
        when (errorReason) {
            ShowError.NO_FILL -> {
                analytics.eventLogger.logEvent("No_fill_for_first_interstitial")
            }

            ShowError.INITIALIZATION_TIMEOUT,
            ShowError.PLACEMENT_ID_MISSING,
            ShowError.PROVIDER_NAME_MISSING -> {
                analytics.eventLogger.logEvent("Failure_from_network_connectivity")
            }

            else -> {}
        }
    }

    /**
     * The event is logged after super.preload() returns, whatever that call did.
     */
    override fun preload() {
        super.preload()

        // update analytics
        PremiumHelperCore.getInstance().analytics.eventLogger.logEvent("First_interstitial_loaded")
    }

    override fun destroy() {
        super.destroy()
        AdsProviderSettings.inc().interstitialShows++
        state.onDestroy()
    }

    /**
     * Returns silently when the ad type is not allowed, when no provider exists yet, or when the
     * ad unit id is blank.
     */
    override suspend fun loadFullScreenAd(activity: Activity) {
        if (!configuration.isAdTypeAllowed(AdType.INTERSTITIAL)) {
            Timber.w("$LOG_TAG Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
            return
        }
        if (getProvider() == null) {
            Timber.w("$LOG_TAG loadFullScreenAd: provider is null, config not ready yet")
            return
        }
        val adUnitId = adUnitIdProvider.getAdUnitId()
        // A blank ad unit id is treated as the ad-free case: it is logged and nothing is loaded.
        if (adUnitId.isBlank()) {
            ShowError.AD_FREE.apply { printLog(LOG_TAG, adType) }
            return
        }
        getProvider()?.load(activity, adUnitId, this)
    }

    override fun onAdShowStarted() {
        super.onAdShowStarted()

        // update analytics
        PremiumHelperCore.getInstance().analytics.eventLogger.logEvent("First_interstitial_shown")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        cappingState.updateTimestamp()
        // With GLOBAL capping the close time is also saved to preferences, in addition to the
        // in-memory capping state.
        if (configuration.getEnumValue<Configuration.CappingType>(PremiumHelperKeys.PH_INTERSTITIAL_CAPPING_TYPE) == Configuration.CappingType.GLOBAL) {
            preferences.putValue(
                "interstitial_capping_timestamp", System.currentTimeMillis()
            )
        }
    }

    /**
     * The deferred is completed before super.onConfigReady(), so code run from that call can
     * already get the provider.
     */
    override fun onConfigReady() {
        val provider: InterstitialProvider<*> = with(providerFactory) {
            // The when lists both enum values, so it needs no else branch; getEnumValue falls back
            // to the key's default when the remote value is invalid.
            when (configuration.getEnumValue<Configuration.AdsProvider>(PremiumHelperKeys.PH_ADS_PROVIDER)) {
                Configuration.AdsProvider.ADMOB -> {
                    AdMobInterstitialProvider(scope, analytics)
                }

                Configuration.AdsProvider.APPLOVIN -> {
                    AppLovinInterstitialProvider(scope, analytics)
                }
            }
        }
        providerDeferred.complete(provider)
        super.onConfigReady()
    }

    /**
     * Reports a finished load only on success or when state holds Failed. Example: a failed load
     * while state is Started gives toReport false, so state stays Started and nothing is logged; a
     * successful load from Started logs with result and errorCode null.
     */
    override fun onLoadingFinished(success: Boolean) {
        val duration = System.currentTimeMillis() - loadingStartTime
        Timber.d("$LOG_TAG onLoadingFinished:time=$duration")

        val rate = AdsProviderSettings.inc()
        PerformanceEventGate.submit(PerformanceEvent(duration, rate))
        val toReport = success || state.current is ImageFileStorage.LoadState.Failed
        if (!toReport) return

        with(state) {
            val oldCurrent = current
            // State is set to Idle before logging, so each Started or Failed entry is reported at
            // most once.
            current = ImageFileStorage.LoadState.Idle

            when (oldCurrent) {
                is ImageFileStorage.LoadState.Failed -> {
                    fbAnalytics.logInterstitialLoadResult(
                        requestId = oldCurrent.started.requestId,
                        success = success,
                        duration = System.currentTimeMillis() - oldCurrent.started.startTime,
                        shouldWait = oldCurrent.started.shouldWait,
                        fromSplash = showedOnSplash,
                        result = loadResultOf(oldCurrent.error),
                        errorCode = if (loadResultOf(oldCurrent.error) == "error") {
                            oldCurrent.error.reason?.code?.toString()
                        } else null
                    )
                }

                is ImageFileStorage.LoadState.Started -> {
                    fbAnalytics.logInterstitialLoadResult(
                        requestId = oldCurrent.requestId,
                        success = success,
                        duration = System.currentTimeMillis() - oldCurrent.startTime,
                        shouldWait = oldCurrent.shouldWait,
                        fromSplash = showedOnSplash,
                        result = null,
                        errorCode = null,
                    )
                }

                is ImageFileStorage.LoadState.Idle -> {}
            }
        }


    }




    /**
     * Reads the deferred without suspending; getCompleted is experimental API and is only called
     * after the isCompleted check.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getProvider(): InterstitialProvider<*>? {
        return if (providerDeferred.isCompleted) {
            providerDeferred.getCompleted()
        } else null
    }


    /**
     * The checks run in order, and the first one that fails calls callback.onError and ends the
     * chain. Only when all pass does canShowAd decide, and its result is followed by a second
     * check on the provider and ad unit id.
     */
    fun showInterstitialAd(activity: Activity, callback: AdRequestCallback) {
        Timber.d("$LOG_TAG showInterstitialAd")

        val showAd =
            if (!configuration.isAdTypeAllowed(adType)) {
                Timber.w("$LOG_TAG Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
                callback.onError(ShowError.AD_NOT_IMPLEMENTED)
                false
            } else if (configuration.get(PremiumHelperKeys.PH_PREVENT_AD_FRAUD) &&
                // Check that provider was not blocked by Ad Fraud check
                getProvider().let { provider -> provider == null || provider.adState.value == null }
            ) {
                Timber.w("$LOG_TAG Ad forbidden by AD Fraud")
                callback.onError(ShowError.AD_FRAUD)
                false
            } else if (!callback.ignoreCapping && !cappingState.isCappingPassed()) {
                val cappingTime = cappingState.cappingTimeProvider()
                // Example: lastShowTime 10000, cappingTime 30000, now 25000 gives remaining 15000
                // ms, which is logged as 15 s.
                val remaining = cappingState.lastShowTime + cappingTime - System.currentTimeMillis()
                Timber.w("$LOG_TAG Skip Ad. Capping time not passed. Remaining time=${TimeUnit.MILLISECONDS.toSeconds(remaining)}")
                callback.onError(ShowError.CAPPING_NOT_PASSED)
                false
            } else if (isForeground != true) {
                Timber.w("$LOG_TAG Skip Ad. App is in background")
                callback.onError(ShowError.APP_IN_BACKGROUND)
                false
            } else {
                val threshold = configuration.get(PremiumHelperKeys.PH_BACKGROUND_INTERSTITIAL_THRESHOLD)
                // Example: threshold 10000 ms and background entered 4000 ms ago gives 4000, which
                // is not greater than the threshold, so the show is refused.
                val sinceBackground = backgroundTimestamp?.let { System.currentTimeMillis() - it } ?: Long.MAX_VALUE
                if (sinceBackground > threshold) {
                    canShowAd(callback)
                } else {
                    Timber.w("$LOG_TAG Skip Ad. Background threshold time not passed")
                    callback.onError(ShowError.BACKGROUND_THRESHOLD_NOT_PASSED)
                    false
                }
            }

        if (showAd) {
            val provider = getProvider()
            if (provider == null) {
                Timber.w("$LOG_TAG showInterstitialAd: provider is null")
                callback.onError(ShowError.ADAPTER_ERROR)
                return
            }
            val adUnitId = adUnitIdProvider.getAdUnitId()
            if (adUnitId.isBlank()) {
                ShowError.AD_FREE.apply { printLog(LOG_TAG, adType) }
                callback.onError(ShowError.AD_FREE)
                return
            }
            provider.show(
                activity,
                adUnitId,
                this,
                AdRequestCallbackImpl(this, callback, activity, callback.ignoreCapping, callback.requestTime)
            )
        }
    }

    /**
     * Suspend until an interstitial ad READY or load FAILURE occurs.
     * Returns true if ad is ready, false if load failed or the timeout elapsed.
     */
    suspend fun waitForInterstitial(
        timeout: Long, shouldWait: Boolean
    ): Boolean {
        // Stays false when the timeout fires or an unexpected exception is caught.
        var reachedBeforeTimeout = false
        try {
            failedState.value = false
            reachedBeforeTimeout = withTimeout(timeout) {
                // Suspends until the ad is loaded or loading has failed for good
                val provider = if (shouldWait) providerDeferred.await() else (getProvider() ?: return@withTimeout false)
                if (!shouldWait) {
                    return@withTimeout provider.adState.value != null
                }
                // first suspends until the ad is loaded or failedState turns true; the result is
                // then true only if an ad is actually present.
                combine(provider.adState, failedState) { ad, failed -> ad != null || failed }
                    .first { it }
                provider.adState.value != null
            }.also {
                Timber.d("$LOG_TAG waitForInterstitial finished before timeout")
            }
        } catch (ignore: TimeoutCancellationException) {
            Timber.w("$LOG_TAG waitForInterstitial timeout exceeded (${timeout}ms)")
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (e: Exception) {
            Timber.e(e, "$LOG_TAG waitForInterstitial error")
        }

        return reachedBeforeTimeout
    }

    // Reads an enum config value, falling back to the key's default when the remote value is invalid
    private inline fun <reified T : Enum<T>> Configuration.getEnumValue(param: ConfigParam<String>): T {
        // Example: a remote value "admob" is uppercased with Locale.ROOT to ADMOB, which avoids
        // locale-specific casing rules.
        val value = getValue(this, param.key, param.defaultValue) as String
        return try {
            enumValueOf<T>(value.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            Timber.e("Invalid remote value for for '${param.key::class.java.simpleName}': $value. Returning key's default value.")
            // The default goes through the same conversion, so this call also throws if the
            // default does not name a constant.
            enumValueOf<T>(param.defaultValue.uppercase(Locale.ROOT))
        }
    }

}
