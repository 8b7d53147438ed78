/*
 * A closed set of three results; Loaded may still carry a null ad, so readers must check it.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/**
 * What a native ad slot gets from the preloader: the loaded ad, a load in progress, or no ad.
 */
sealed class NativeAdResult {
    class Loaded(val ad: NativeAd?) : NativeAdResult()

    object Loading : NativeAdResult()

    object NotLoaded : NativeAdResult()
}
