/*
 * Implements NativeController with no state: it ignores ad values, loads and resets, always asks
 * for the same bidding unit, and always says a failed load should not be reloaded.
 */
package com.elvalia.adlib.formats.nativead.controller

import com.google.android.gms.ads.AdValue
import com.elvalia.adlib.R

/**
 * The bidding native controller: always the one bidding unit, and a failed load is not retried.
 */
internal class BiddingNativeController : NativeController {
    override fun onAdValue(adValue: AdValue) {
    }

    override fun reset() {
    }

    override fun onAdLoaded() {
    }

    override fun getFailureState(): NativeController.FailureState {
        return NativeController.FailureState.NOT_LOAD
    }

    override fun getBiddingId(): Int? {
        return R.string.bidding_native
    }
}
