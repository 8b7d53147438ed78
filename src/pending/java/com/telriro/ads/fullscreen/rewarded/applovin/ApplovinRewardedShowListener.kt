/*
 * Forwards display events of a showing AppLovin rewarded ad to a RewardedAdCallback. A reward
 * reported by onUserRewarded is held in the provider's adHandler and delivered only when the ad is
 * hidden, after the closed and dismissed callbacks. Load events are ignored because the provider
 * sets this listener only when showing.
 */
package com.telriro.ads.fullscreen.rewarded.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.telriro.ads.fullscreen.interstitial.applovin.AppLovinErrorMapper
import logging.Logger
import app.ads.rewarded.RewardItem2
import app.ads.rewarded.RewardedAdCallback

internal class ApplovinRewardedShowListener(
    private val provider: ApplovinRewardedProvider,
    private val requestCallback: RewardedAdCallback,
) : MaxRewardedAdListener {

    override fun onAdDisplayed(ad: MaxAd) {
        Logger.d(provider.tag + " Applovin onAdDisplayed")
        requestCallback.onAdShown()
    }

    override fun onAdClicked(ad: MaxAd) {
        Logger.d(provider.tag + " Applovin onAdClicked")
        requestCallback.onAdClicked()
    }

    override fun onAdHidden(ad: MaxAd) {
        Logger.d(provider.tag + " Applovin onAdHidden")
        requestCallback.onAdClosed()
        requestCallback.onAdDismissed()
        // With no reward recorded, onRewardEarned is not called; clearing adHandler after delivery
        // keeps the same reward from reaching a later ad.
        provider.adHandler?.let { onUserEarnedRewardListener ->
            requestCallback.onRewardEarned(onUserEarnedRewardListener)
            provider.adHandler = null
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Logger.d(provider.tag + " Applovin onAdDisplayFailed. Error code=" + error.code)
        // The failure is mapped to the shared error type; neither closed nor dismissed is
        // signalled and any stored reward stays in adHandler.
        requestCallback.onAdFailedToShow(AppLovinErrorMapper.toAdError(error))
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        Logger.d(provider.tag + " Applovin onUserRewarded: " + reward)
        // A reward with label "coins" and amount 10 becomes RewardItem2("coins", 10) and waits
        // here until onAdHidden.
        provider.adHandler = RewardItem2(reward.label, reward.amount)
    }

    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnit: String, error: MaxError) {}
}
