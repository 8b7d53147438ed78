/*
 * Receives the load result of an AppLovin rewarded ad on behalf of the provider's suspended
 * loading coroutine. On success it attaches a revenue listener, stores the ad on the provider,
 * calls preload and resumes the coroutine. On failure it clears the provider's ad, reports a load
 * error through show and resumes. If the continuation is no longer active, either outcome discards
 * the ad and reports a load error without resuming. Display callbacks are left empty because
 * showing uses a separate listener.
 */
package com.telriro.ads.fullscreen.rewarded.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.telriro.ads.AdError2
import com.telriro.ads.fullscreen.FullscreenAdCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import logging.Logger

internal class ApplovinRewardedLoadListener(
    private val continuation: CancellableContinuation<Unit>,
    private val provider: ApplovinRewardedProvider,
    private val loadingCallback: FullscreenAdCallback,
    private val activity: Activity,
    private val rewardedAd: MaxRewardedAd,
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // The continuation stops being active once the loading coroutine is cancelled or already
        // resumed, so a late load result is dropped and reported as an error instead of being
        // kept.
        if (!continuation.isActive) {
            Logger.i(provider.tag + " onAdLoaded. Job not active. Return")
            loadingCallback.show(
                activity = activity,
                error = AdError2.AdLoadError(message = "Loading scope isn't active")
            )
            provider.ad = null
            return
        }
        Logger.d(provider.tag + " Applovin rewardedAd loaded. AdUnitId=" + ad.adUnitId)

        val revenueListener = ApplovinAdRevenueListener(ad, provider)
        // The revenue listener holds the load-time ad, so later revenue records carry this ad's
        // unit id.
        rewardedAd.setRevenueListener(revenueListener)

        // The ad is stored before resume, so code that runs after the load finishes already finds
        // it on the provider.
        provider.ad = rewardedAd
        loadingCallback.preload()
        continuation.resume(Unit)
    }

    override fun onAdLoadFailed(adUnit: String, error: MaxError) {
        if (!continuation.isActive) {
            Logger.d(provider.tag + " onAdFailedToLoad. Job not active. Return")
            loadingCallback.show(
                activity = activity,
                error = AdError2.AdLoadError(message = "Loading scope isn't active")
            )
            provider.ad = null
            return
        }
        Logger.w(provider.tag + " Applovin rewarded loading failed. Error - " + error.message)
        // Clearing the ad here ensures that a failed load leaves no earlier ad available for
        // showing.
        provider.ad = null
        loadingCallback.show(
            activity = activity,
            error = AdError2.AdLoadError(message = error.message)
        )
        // A failure still resumes with Unit, so the loading coroutine ends normally and the error
        // reaches the caller only through the callback.
        continuation.resume(Unit)
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    }
}
