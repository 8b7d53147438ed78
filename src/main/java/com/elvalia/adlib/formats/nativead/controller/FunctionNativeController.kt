/*
 * Forwards each ad value to the supplied callback with no waterfall: loads and resets change
 * nothing, every failure reports NOT_LOAD, and the bidding id is one fixed string resource.
 */
package com.elvalia.adlib.formats.nativead.controller

import com.google.android.gms.ads.AdValue
import com.elvalia.adlib.R

internal class FunctionNativeController(private val function: (AdValue) -> Unit) : NativeController {
    override fun onAdValue(adValue: AdValue) {
        function(adValue)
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
