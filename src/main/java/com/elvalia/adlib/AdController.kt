/*
 * Declares the app-facing ad contract: banner controller creation, SDK setup, showing
 * interstitial, rewarded interstitial and app-open ads, plus flows that report native ad results
 * and app-open load and show states. The nested Builder holds one mode per ad format, each
 * starting from the matching DefaultAdConfig value. build then passes the application, the chosen
 * load type and those modes to AdControllerImpl.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.elvalia.adlib.formats.banner.controller.BannerController
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import com.elvalia.adlib.formats.nativead.NativeAdResult
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import app.scale.DefaultAdConfig
import kotlinx.coroutines.flow.Flow

interface AdController {
    fun createBannerController(): BannerController
    fun initMobileAds()

    fun showInterstitialAd(activity: Activity, callback: FullScreenContentCallback?)
    fun showRewardedInterstitialAd(
        activity: Activity,
        callback: FullScreenContentCallback?,
        rewardListener: OnUserEarnedRewardListener
    )

    fun showAppOpenAd(activity: Activity)

    /**
     * Native ad results arrive as a Flow, so callers collect it instead of polling.
     */
    val nativeAd: Flow<NativeAdResult>
    fun isRewardedInterstitialAvailable(): Boolean
    fun getBannerMode(): AdBannerMode
    /**
     * App-open loading and showing are reported on two separate flows, so a collector picks the
     * phase it needs.
     */
    fun getAppOpenAdFlow(): Flow<AppOpenLoadState>
    fun getAppOpenEventFlow(): Flow<AppOpenShowState>

    class Builder(
        private val app: Application,
    ) {
        private var appOpenMode: AdAppOpenMode = DefaultAdConfig.APP_OPEN_MODE
        private var interstitialMode: AdInterstitialMode = DefaultAdConfig.INTERSTITIAL_MODE
        private var rewardedInterstitialMode: AdRewardedInterstitialMode =
            DefaultAdConfig.REWARDED_INTERSTITIAL_MODE
        private var nativeMode: AdNativeMode = DefaultAdConfig.NATIVE_MODE
        private var bannerMode: AdBannerMode = DefaultAdConfig.BANNER_MODE

        // Each call constructs a new AdControllerImpl, so repeated calls give separate controllers
        // that share the same application and modes.
        fun build(adLoadType: AdLoadType): AdController {
            return AdControllerImpl(
                app,
                adLoadType,
                appOpenMode,
                interstitialMode,
                rewardedInterstitialMode,
                nativeMode,
                bannerMode,
            )
        }
    }
}
