package com.telriro.premiumhelper

import com.telriro.ads.AdError
import com.telriro.ads.AdListener

// Runs the callback whether the ad was closed or could not be shown.
class AdCallback(
    private val callback: (() -> Unit)?,
) : AdListener() {
    /**
     * Closing and failing to show both end the ad flow, so each runs the callback.
     */
    override fun onAdClosed() {
        callback?.invoke()
    }

    override fun onAdFailedToShow(error: AdError) {
        callback?.invoke()
    }
}
