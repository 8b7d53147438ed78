/*
 * Turns AppLovin's paid-revenue callback for a rewarded ad into an AdRevenueInfo record and logs
 * it through the provider's analytics, reported in USD as AdType.REWARDED.
 */
package com.telriro.ads.fullscreen.rewarded.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.telriro.ads.AdRevenueInfo
import com.telriro.ads.AdType
import com.telriro.premiumhelper.configuration.Configuration

internal class ApplovinAdRevenueListener(
    private val ad: MaxAd,
    private val provider: ApplovinRewardedProvider,
) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(revenueAd: MaxAd) {
        // The ad unit id comes from the ad captured at load time, while the revenue value and
        // network name come from the ad passed to this callback.
        val applovinId = ad.adUnitId
        val type = AdType.REWARDED
        val adRevenue = AdRevenueInfo(
            adSource = Configuration.AdsProvider.APPLOVIN,
            currency = "USD",
            value = revenueAd.revenue,
            adUnitId = applovinId,
            adType = type,
            precision = revenueAd.networkName,
        )
        provider.analytics.logAdRevenue(adRevenue)
    }
}
