package com.elvalia.adlib.formats.banner.controller

import com.google.android.gms.ads.AdValue
import com.elvalia.adlib.R

/**
 * Banner controller that always serves the bidding_banner id, passes each ad value to the
 * listener, and answers every failure with NOT_LOAD, so it never retries.
 */
class BiddingBannerController(
    private val listener: (AdValue) -> Unit = {}
) : BannerController {

    override fun getCurrentAdId(): Int {
        return R.string.bidding_banner
    }

    override fun onAdValue(adValue: AdValue) {
        listener.invoke(adValue)
    }

    override fun getFailureState(): BannerController.FailureState {
        return BannerController.FailureState.NOT_LOAD
    }
}
