/*
 * The ad id is an int resource to resolve to text; FailureState says whether to retry, and whether
 * at once or after a delay.
 */
package com.elvalia.adlib.formats.banner.controller

import com.google.android.gms.ads.AdValue

/**
 * Picks the banner ad unit (a string resource) to request, and what to do after a failed load.
 */
interface BannerController {
    fun getCurrentAdId(): Int

    fun onAdValue(adValue: AdValue)

    fun getFailureState(): FailureState

    enum class FailureState {
        NOT_LOAD,
        LOAD_IMMEDIATE,
        LOAD_WITH_DELAY
    }
}
