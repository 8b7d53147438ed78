/*
 * Holds at most one interstitial: loadAd fills it, showAd takes and shows it, and the full-screen
 * callback starts the next load when the shown ad closes or fails to show. isLoading and the held
 * ad together allow only one load in flight and stop a load while an ad waits. setLoadStrategy
 * must be called first; until then loadAd does nothing.
 */
package com.elvalia.adlib.formats.inter

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.elvalia.adlib.AdEventLogger
import com.elvalia.adlib.AdPreferences
import com.elvalia.adlib.AdResponseUtils
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import interstitial.InterstitialStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads one interstitial ad with the load strategy the controller sets, and shows it once. A show
 * without a loaded ad tells the callback that it failed, so the caller goes on at once.
 */
class AdInterstitial(
    private val appContext: Context,
    private val adConfig: AdConfig,
) {
    private var loadStrategy: InterstitialStrategy? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set before the load request and cleared in both load callbacks, so a new load can start
     * after either outcome.
     */
    private var isLoading = false

    fun setLoadStrategy(strategy: InterstitialStrategy) {
        loadStrategy = strategy
    }

    fun loadAd(context: Context) {
        // The strategy is set once the load type is decided; no load before that.
        val strategy = loadStrategy ?: return
        if (adConfig.adInterstitialMode == AdInterstitialMode.OFF.modeName) return
        if (AdPreferences.isPremiumUser(appContext)) return
        if (isLoading || interstitialAd != null) return

        isLoading = true
        // The unit is read on every attempt, so a strategy that changes its unit after a failure
        // has the new unit used on the retry.
        val adUnitId = appContext.getString(strategy.getAdUnitResId())
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAd.InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                println("AdManager - AdInterstitial : onAdLoaded")
                isLoading = false
                strategy.onLoaded()
                // The listener captures the loaded ad, so each revenue event names that ad's unit
                // and mediation adapter.
                interstitialAd.setOnPaidEventListener { adValue ->
                    AdEventLogger.logPaidEvent(
                        appContext,
                        "interstitial",
                        interstitialAd.adUnitId,
                        AdResponseUtils.getAdapterSimpleName(interstitialAd.responseInfo),
                        adValue
                    )
                }
                // The ad is stored last; a show called before this line still finds no ad.
                this@AdInterstitial.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                println("AdManager - AdInterstitial : onAdFailedToLoad $loadAdError")
                isLoading = false
                // The strategy decides on a retry: true starts the next attempt at once, with no
                // delay, using the same context.
                if (strategy.onLoadFailed()) loadAd(context)
            }
        })
    }

    fun showAd(activity: Activity, callback: FullScreenContentCallback?) {
        val ad = interstitialAd
        if (ad == null) {
            // The callback is told before showAd returns, so the caller continues within the same
            // call.
            callback?.onAdFailedToShowFullScreenContent(AdError(3, "No interstitial ad loaded.", "com.elvalia.adlib"))
            return
        }
        // An interstitial is shown once; the next is loaded when this one closes.
        interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // The last-ad time is stamped when the ad is shown and again when it is dismissed,
                // so it ends up as the close time.
                AdPreferences.setLastAdTime(System.currentTimeMillis())
                callback?.onAdShowedFullScreenContent()
            }

            override fun onAdDismissedFullScreenContent() {
                AdPreferences.setLastAdTime(System.currentTimeMillis())
                callback?.onAdDismissedFullScreenContent()
                // The next load uses the application context rather than the activity that showed
                // the ad.
                loadAd(appContext)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                callback?.onAdFailedToShowFullScreenContent(adError)
                // A failed show also reloads, because the ad was already taken.
                loadAd(appContext)
            }

            override fun onAdClicked() {
                callback?.onAdClicked()
            }

            override fun onAdImpression() {
                callback?.onAdImpression()
            }
        }
        ad.show(activity)
    }

    /** The interstitial settings changed: load with them if no ad is waiting. */
    fun onAdConfigUpdated(scope: CoroutineScope) {
        // launch only runs loadAd in the scope, so the usual guards still apply: a waiting or
        // loading ad means no new load.
        scope.launch {
            loadAd(appContext)
        }
    }
}
