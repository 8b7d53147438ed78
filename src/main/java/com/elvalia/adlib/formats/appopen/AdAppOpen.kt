/*
 * Loads and shows a single app-open ad and publishes progress through loadState and showState.
 * loadAd checks the OFF mode and premium status, then consults canLoad before requesting. The load
 * callback moves the state to Loaded or Failed. showAd applies the same two checks, ignores calls
 * while Showing, and shows only a Loaded ad that passes isShowable. Otherwise it marks NotReady,
 * reloading at once when the loaded ad fails isShowable. After dismissal both states reset and a
 * reload is scheduled 30 seconds later in adScope. Paid events are logged against whichever ad
 * loadState holds at that moment.
 */
package com.elvalia.adlib.formats.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.elvalia.adlib.AdEventLogger
import com.elvalia.adlib.AdResponseUtils
import com.elvalia.adlib.AdPreferences
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import reporting.ErrorReporter

class AdAppOpen(
    private val appContext: Context,
    private var adConfig: AdConfig,
    adScope: CoroutineScope,
) {

    private val _loadState: MutableStateFlow<AppOpenLoadState> =
        MutableStateFlow(AppOpenLoadState.Idle)

    private val _showState: MutableStateFlow<AppOpenShowState> =
        MutableStateFlow(AppOpenShowState.Idle)

    val loadState = _loadState.asStateFlow()

    val showState = _showState.asStateFlow()

    /**
     * The listener reads loadState when the event arrives, not when the ad loaded.
     */
    private val paidEventListener = OnPaidEventListener { adValue ->
        reportPaidEvent(adValue)
    }

    private val fullScreenContentCallback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            println("AdManager - AdAppOpen : onAdDismissedFullScreenContent")
            // The last ad time is written before show, on showed and again here on dismissal.
            AdPreferences.setLastAdTime(System.currentTimeMillis())
            _showState.value = AppOpenShowState.Dismissed
            // Resetting load state to Idle drops the reference to the shown ad.
            _loadState.value = AppOpenLoadState.Idle
            adScope.launch {
                // For example, a dismissal at t = 0 s starts the next loadAd at t = 30 s, which
                // still passes through the OFF, premium and canLoad checks.
                delay(30_000L)
                loadAd(appContext)
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // Load state stays Loaded here, so a later showAd can try the same ad again.
            _showState.value = AppOpenShowState.Failed
            ErrorReporter.report(Throwable("AdManager - AdAppOpen : ${adError.message}"))
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            println("AdManager - AdAppOpen : onAdShowedFullScreenContent")
            AdPreferences.setLastAdTime(System.currentTimeMillis())
        }
    }

    private val adLoadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            println("AdManager - AdAppOpen : onAdLoaded")
            // Callbacks are attached before Loaded is published, so any show of this ad reports
            // back here.
            appOpenAd.fullScreenContentCallback = fullScreenContentCallback
            appOpenAd.setOnPaidEventListener(paidEventListener)
            _loadState.value =
                AppOpenLoadState.Loaded(
                    loadTime = System.currentTimeMillis(),
                    ad = appOpenAd
                )
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            println("AdManager - AdAppOpen : onAdFailedToLoad")
            _loadState.value = AppOpenLoadState.Failed
        }
    }

    fun loadAd(context: Context) {
        if (adConfig.adAppOpenMode == AdAppOpenMode.OFF.modeName) {
            _loadState.value = AppOpenLoadState.Off
            println("AdManager - AdAppOpen : AdAppOpenMode is off, so appOpen ads will not be loaded")
            return
        }

        if (AdPreferences.isPremiumUser(appContext)) {
            _loadState.value = AppOpenLoadState.Premium
            return
        }

        // Loading records its start time before the asynchronous request, and adLoadCallback later
        // replaces it with Loaded or Failed.
        if (_loadState.value.canLoad()) {
            _loadState.value = AppOpenLoadState.Loading(System.currentTimeMillis())
            val request: AdRequest = AdRequest.Builder().build()
            AppOpenAd.load(
                context,
                appContext.getString(R.string.bidding_app_open),
                request,
                adLoadCallback
            )
        }
    }

    fun showAd(activity: Activity) {
        if (adConfig.adAppOpenMode == AdAppOpenMode.OFF.modeName) {
            _showState.value = AppOpenShowState.Off
            println("AdManager - AdAppOpen : AdAppOpenMode is off, so appOpen ads will not be showed")
            return
        }

        if (AdPreferences.isPremiumUser(appContext)) {
            _showState.value = AppOpenShowState.Premium
            return
        }

        // A second call during display returns at once, and no state changes until dismissal or
        // failure.
        if (_showState.value is AppOpenShowState.Showing) {
            return
        }

        when (val previousLoadState = _loadState.value) {
            is AppOpenLoadState.Loaded -> {
                // A loaded ad that fails isShowable is discarded, and a new load starts
                // immediately with the application context.
                if (previousLoadState.isShowable()) {
                    AdPreferences.setLastAdTime(System.currentTimeMillis())
                    _showState.value = AppOpenShowState.Showing
                    val ad = previousLoadState.ad
                    // Records the showing activity's simple name under the ad unit id.
                    AdPreferences.putActivityName(ad.adUnitId, activity.javaClass.simpleName)
                    ad.show(activity)
                } else {
                    _showState.value = AppOpenShowState.NotReady
                    _loadState.value = AppOpenLoadState.Idle
                    loadAd(appContext)
                }
            }
            else -> {
                // Any state other than Loaded, such as Idle, Loading or Failed, gives NotReady
                // without starting a load here.
                _showState.value = AppOpenShowState.NotReady
            }
        }
    }


    private fun reportPaidEvent(adValue: AdValue) {
        (_loadState.value as? AppOpenLoadState.Loaded)?.ad?.let { ad ->
            AdEventLogger.logPaidEvent(
                appContext,
                "app_open",
                ad.adUnitId,
                AdResponseUtils.getAdapterSimpleName(ad.responseInfo),
                adValue
            )
        }
    }
}
