package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.elvalia.adlib.formats.banner.controller.BannerController
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdLoadType
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import app.scale.DefaultAdConfig
import kotlinx.coroutines.flow.a_2

interface AdController {
    fun getBannerController(): BannerController
    fun initialize()

    fun showAd(activity: Activity, callback: FullScreenContentCallback?)
    fun showRewardedInterstitialAd(
        activity: Activity,
        callback: FullScreenContentCallback?,
        rewardListener: OnUserEarnedRewardListener
    )

    fun getAdStateFlow(): a_2<*>
    fun isRewardedInterstitialReady(): Boolean

    /**
     * Modes fall back to DefaultAdConfig; build() picks the load type, and the modes can be
     * changed later by remote config.
     */
    class Builder(
        private val app: Application,
    ) {
        private var appOpenMode: AdAppOpenMode = DefaultAdConfig.APP_OPEN_MODE
        private var interstitialMode: AdInterstitialMode = DefaultAdConfig.INTERSTITIAL_MODE
        private var rewardedInterstitialMode: AdRewardedInterstitialMode =
            DefaultAdConfig.REWARDED_INTERSTITIAL_MODE

        fun build(adLoadType: AdLoadType): AdController {
            return AdControllerImpl(
                app,
                adLoadType,
                appOpenMode,
                interstitialMode,
                rewardedInterstitialMode,
            )
        }
    }
}
