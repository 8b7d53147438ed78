/*
 * Creates and loads native ad views. A view for the requested size comes from the provider chosen
 * once at construction and is optionally wrapped in a shimmer layout. The view is hidden, then
 * checked against premium status, allowed ad types and a non-blank ad id before it loads on the
 * main thread. A NativeAdListener2 bound to this manager reports progress and shares
 * loadStartTimeMillis with it.
 */
package com.telriro.ads.native_ad

import app.premium.config.ConfigProvider
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telriro.ads.AdError2
import com.telriro.ads.AdType
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.configuration.Configuration
import coroutines.AppCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class NativeAdsManager(
    scope: AppCoroutineScope,
    val application: Application,
    val configuration: Configuration,
    val analytics: Analytics,
) {
    private val providerFactory = NativeAdProviderFactory(scope, application, analytics)
    private val configProvider = ConfigProvider(configuration)
    /**
     * Chosen once from the configuration at construction and never reassigned in this class.
     */
    private var adProvider = providerFactory.createProvider(configuration)
    var adConfig = configProvider.adConfig
        private set
    /**
     * Written by the listener when loading starts and read by it to compute the load duration.
     */
    var loadStartTimeMillis = 0L

    suspend fun createNativeAdView(
        viewType: NativeAdViewType,
        decorationType: NativeAdLoadingDecorationType,
    ): NativeAdHolder {
        Timber.d("[NativeAdManager] createNativeAdView: viewType=$viewType,decorationType=$decorationType")
        val adView = adProvider.createNativeAd(viewType)
        val viewBinder = adView.viewBinder
        val view = adView.view
        val adHolder = when (decorationType) {
            NativeAdLoadingDecorationType.NONE -> NativeAdHolder2(
                view = view,
                viewBinder = viewBinder,
                decoration = SimpleNativeAdDecoration(view)
            )
            NativeAdLoadingDecorationType.SHIMMER -> {
                // Inflated with a null parent so the wrapper is not attached anywhere. The SDK
                // view is inserted at index 0, ahead of the wrapper's own children, so it is drawn
                // first.
                val sdkAdContainer = LayoutInflater.from(view.context)
                    .inflate(R.layout.ph_native_ad_shimmer_wrapper, null) as ViewGroup
                sdkAdContainer.addView(view, 0)
                NativeAdHolder2(
                    view = sdkAdContainer,
                    viewBinder = viewBinder,
                    decoration = ShimmerNativeAdDecoration(view, sdkAdContainer)
                )
            }
        }
        // Stays hidden until a decoration shows it: the shimmer decoration's showLoading makes the
        // wrapper visible, and the simple one's showContent makes the view visible.
        adHolder.view.visibility = View.INVISIBLE
        return loadNativeAd(adHolder)
    }

    private suspend fun loadNativeAd(adView: NativeAdHolder2): NativeAdHolder {
        Timber.d("[NativeAdManager] loadNativeAd")

        // Each rejection throws a RuntimeException carrying the AdError2 message.
        if (PremiumHelper.getInstance().preferences.isPremium) {
            Timber.d("[NativeAdManager] User is premium.")
            throw RuntimeException(AdError2.PremiumUser.message)
        }

        if (!configuration.isAdTypeAllowed(AdType.NATIVE)) {
            Timber.d("[NativeAdManager] Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
            throw RuntimeException(AdError2.ForbiddenAdType.message)
        }

        val adId = adConfig.iconUrl
        if (adId.isBlank()) {
            val configError = AdError2.Config
            configError.log("[NativeAdManager]", AdType.NATIVE)
            throw RuntimeException(configError.message)
        }
        // The provider's load runs on Dispatchers.Main, and the holder it returns becomes
        // createNativeAdView's result.
        return withContext(Dispatchers.Main) {
            adProvider.loadNativeAd(adId, adView, NativeAdListener2(this@NativeAdsManager))
        }
    }
}
