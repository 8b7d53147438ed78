/*
 * Declares the events a native controller hears (paid ad value, successful load, reset) and its
 * two answers: the unit's string resource id, and one of three reactions to a failed load.
 */
package com.elvalia.adlib.formats.nativead.controller

import com.google.android.gms.ads.AdValue

/**
 * Picks the native ad unit (a string resource, null for none) to request, and what to do after a
 * failed load.
 */
interface NativeController {
    fun onAdValue(adValue: AdValue)

    fun reset()

    fun onAdLoaded()

    fun getFailureState(): FailureState

    fun getBiddingId(): Int?

    enum class FailureState {
        NOT_LOAD,
        LOAD_IMMEDIATE,
        LOAD_WITH_DELAY
    }
}
