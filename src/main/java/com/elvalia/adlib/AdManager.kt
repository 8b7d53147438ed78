package com.elvalia.adlib

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import kotlinx.coroutines.flow.Flow

/**
 * Calls before setAdController() silently do nothing for shows but throw for the !! accessors.
 */
object AdManager {

    internal var adController: AdController? = null

    fun setAdController(adController: AdController) {
        // Only the first controller is kept; later calls are ignored.
        if (this.adController == null) this.adController = adController
    }

    fun showAd(activity: Activity, callback: FullScreenContentCallback? = null) {
        adController?.showInterstitialAd(activity, callback)
    }

    fun showRewardedAd(
        activity: Activity,
        callback: FullScreenContentCallback?,
        rewardListener: OnUserEarnedRewardListener
    ) {
        adController?.showRewardedInterstitialAd(
            activity,
            callback,
            rewardListener
        )
    }

    /**
     * These throw NullPointerException if no controller has been set.
     */
    fun getBannerController() = adController!!.createBannerController()
    fun getAdStateFlow(): Flow<*> = adController!!.nativeAd
    fun isAdAvailable() = adController!!.isRewardedInterstitialAvailable()

    fun initialize() {
        adController?.initMobileAds()
    }

    /**
     * A screen reports its resume (PhotoEditorActivity). The controller's lifecycle tracker
     * (AdlibProcessAndActivityLifecycle) already receives every resume from the Application and
     * shows the app-open ad on a return from background, so a reported resume adds nothing.
     */
    fun onActivityResumed(activity: Activity) {
    }
}
