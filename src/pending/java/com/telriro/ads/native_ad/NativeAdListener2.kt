/*
 * Handles native ad load callbacks for NativeAdsManager. Loading start stores the start time on
 * the manager, and both success and failure report the elapsed time as a performance event. The
 * holder's decoration is switched between loading and content, and on failure the error is
 * reported and the view is hidden.
 */
package com.telriro.ads.native_ad

import android.view.View
import com.telriro.ads.AdError2
import com.telriro.ads.utils.AdsErrorReporter
import com.telriro.ads.AdType
import premium.util.AdsProviderSettings
import performance.PerformanceEvent
import performance.runIfPerformanceEventsEnabled
import timber.log.Timber

class NativeAdListener2 (
    private val manager: NativeAdsManager
) : NativeAdListener {

    override fun onAdLoaded(adView: NativeAdHolder) {
        Timber.d("[NativeAdManager] onLoadingCompleted")
        // Depends on onAdLoadingStarted having set loadStartTimeMillis first; with the initial 0
        // the result is the time since the epoch.
        val loadingTime = System.currentTimeMillis() - manager.loadStartTimeMillis
        runIfPerformanceEventsEnabled(PerformanceEvent(loadingTime, AdsProviderSettings.config))

        adView.nativeAd.decoration?.showContent()
    }

    override fun onAdFailed(adView: NativeAdHolder2, error: AdError2.AdLoadError) {
        Timber.w("[NativeAdManager] onLoadingFailed")
        val loadingTime = System.currentTimeMillis() - manager.loadStartTimeMillis
        runIfPerformanceEventsEnabled(PerformanceEvent(loadingTime, AdsProviderSettings.config))
        AdsErrorReporter.report(manager.application, "native_ad", error.message)
        // Content is shown first so a shimmer stops, then the whole holder view is removed from
        // the layout with GONE.
        adView.decoration?.showContent()
        adView.view.visibility = View.GONE
    }

    override fun onAdClicked() {
        Timber.d("[NativeAdManager] onNativeAdClicked")
        manager.analytics.trackAdClick(AdType.NATIVE)
    }

    override fun onAdLoadingStarted(adView: NativeAdHolder2) {
        Timber.d("[NativeAdManager] onLoadingStarted")
        manager.loadStartTimeMillis = System.currentTimeMillis()
        AdsProviderSettings.config.bannerCount++
        adView.decoration?.showLoading()
    }
}
