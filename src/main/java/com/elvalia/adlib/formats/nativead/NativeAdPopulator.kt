/*
 * A null ad leaves the view untouched; otherwise bindAppInstallAd fills it using the given style.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Fills a dialog's native ad view with the ad's assets; [styleId] is the text colour of the
 * headline and body (-1, white, when the dialog gives none).
 */
object NativeAdPopulator {

    fun populate(nativeAd: NativeAd?, adView: NativeAdView, styleId: Int) {
        if (nativeAd == null) return
        bindAppInstallAd(nativeAd, adView, styleId)
    }
}
