/*
 * Keeps at most one loaded rewarded interstitial ad, loads it on request and shows it once. loadAd
 * starts a load only when the configured mode is not off and no load or loaded ad is pending. The
 * load callback stores the ad and clears the loading flag. showAd takes the stored ad and clears
 * the slot. When the ad closes or fails to show, it starts the next load with the application
 * context.
 */
package rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.elvalia.adlib.AdEventLogger
import com.elvalia.adlib.AdResponseUtils
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdRewardedInterstitialMode

/**
 * Loads one rewarded interstitial ad (the bidding unit) and shows it once; it is available only
 * while a loaded ad waits. A show without one tells the callback that it failed and gives no reward.
 */
class AdRewardedInterstitial(
    private val appContext: Context,
    private val adConfig: AdConfig,
) {
    private var rewardedAd: RewardedInterstitialAd? = null
    /**
     * Set while a request is in flight, so repeated loadAd calls do not start a second one.
     */
    private var isLoading = false

    fun isAdAvailable(): Boolean = rewardedAd != null

    fun loadAd(context: Context) {
        // With the mode off nothing is ever loaded, so isAdAvailable stays false and showAd
        // reports a failure.
        if (adConfig.adRewardedInterstitialMode == AdRewardedInterstitialMode.OFF.modeName) return
        if (isLoading || rewardedAd != null) return

        isLoading = true
        RewardedInterstitialAd.load(
            context,
            appContext.getString(R.string.bidding_rewarded),
            AdRequest.Builder().build(),
            object : RewardedInterstitialAd.RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    println("AdManager - AdRewardedInterstitial : onAdLoaded")
                    isLoading = false
                    // Each paid event is logged with the ad unit and the adapter name taken from
                    // the ad's response info.
                    ad.setOnPaidEventListener { adValue ->
                        AdEventLogger.logPaidEvent(
                            appContext,
                            "rewarded_interstitial",
                            ad.adUnitId,
                            AdResponseUtils.getAdapterSimpleName(ad.responseInfo),
                            adValue
                        )
                    }
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    println("AdManager - AdRewardedInterstitial : onAdFailedToLoad $loadAdError")
                    // A failed load is not retried here; the next loadAd call tries again.
                    isLoading = false
                }
            }
        )
    }

    fun showAd(
        activity: Activity,
        callback: FullScreenContentCallback?,
        rewardListener: OnUserEarnedRewardListener
    ) {
        val ad = rewardedAd
        if (ad == null) {
            callback?.onAdFailedToShowFullScreenContent(AdError(3, "No rewarded ad loaded.", "com.elvalia.adlib"))
            return
        }
        // Clearing the slot before showing means the same ad is never shown twice. It also lets
        // the reload after dismissal get past the check in loadAd.
        rewardedAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                callback?.onAdShowedFullScreenContent()
            }

            override fun onAdDismissedFullScreenContent() {
                callback?.onAdDismissedFullScreenContent()
                // The next rewarded ad is loaded when this one closes.
                loadAd(appContext)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                callback?.onAdFailedToShowFullScreenContent(adError)
                loadAd(appContext)
            }
        }
        ad.show(activity, rewardListener)
    }
}
