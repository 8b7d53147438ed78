/*
 * Loads and shows AppLovin rewarded ads for the RewardedAdManager base. Loading launches a
 * coroutine on the main dispatcher that sets the loading flag, then suspends until
 * ApplovinRewardedLoadListener resumes it. That listener is also what stores the loaded ad on the
 * provider. Showing casts the stored ad and callback, puts an ApplovinRewardedShowListener on the
 * ad and displays it, so show events go to the request callback instead of the load listener.
 */
package com.telriro.ads.fullscreen.rewarded.applovin

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import com.telriro.ads.AdRequestCallback
import com.telriro.ads.fullscreen.FullscreenAdCallback
import com.telriro.premiumhelper.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import app.ads.rewarded.RewardedAdCallback
import app.ads.rewarded.RewardedAdManager

internal class ApplovinRewardedProvider(
    scope: CoroutineScope,
    val analytics: Analytics,
) : RewardedAdManager(scope) {

    override fun loadFullscreenAdInternal(
        activity: Activity,
        adUnitId: String,
        loadingCallback: FullscreenAdCallback,
    ): Job = scope.launch(Dispatchers.Main) {
        // The flag is set before the request starts, so it is already true when any listener
        // callback runs.
        loading.set(true)
        loadingCallback.destroy()
        Logger.d(tag + " Applovin start ad loading. AdUnitId=" + adUnitId)
        // Suspends until the load listener resumes the continuation.
        suspendCancellableCoroutine<Unit> { continuation ->
            val rewardedAd = MaxRewardedAd.getInstance(adUnitId)
            rewardedAd.setListener(
                ApplovinRewardedLoadListener(
                    continuation = continuation,
                    provider = this@ApplovinRewardedProvider,
                    loadingCallback = loadingCallback,
                    activity = activity,
                    rewardedAd = rewardedAd,
                )
            )
            // loadAd is called only after the listener is attached, so no load result can arrive
            // unobserved; if the job is cancelled meanwhile, the listener sees an inactive
            // continuation.
            rewardedAd.loadAd()
        }
    }

    override fun showFullscreenAdInternal(
        activity: Activity,
        ad: Any,
        requestCallback: AdRequestCallback,
    ) {
        // Both casts throw ClassCastException if the base passes another ad or callback type; the
        // second cast only lets requestCallback be used as RewardedAdCallback below.
        val rewardedAd = ad as MaxRewardedAd
        requestCallback as RewardedAdCallback
        // Setting the show listener takes the load listener's place on the ad, so display events
        // now reach requestCallback.
        rewardedAd.setListener(
            ApplovinRewardedShowListener(
                provider = this@ApplovinRewardedProvider,
                requestCallback = requestCallback,
            )
        )
        rewardedAd.showAd(activity)
    }
}
