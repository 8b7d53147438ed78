// Stand-in for the older Google Mobile Ads native ad (com.google.android.gms:play-services-ads before
// version 20), an ad network service that isn't available here. The stand-in ad loaders answer
// "no ad", so no instance is ever made; the type is here so the exit ad's code that holds a loaded
// ad compiles.
package com.google.android.gms.ads.formats

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd

abstract class UnifiedNativeAd {
    abstract fun destroy()

    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: NativeAd.Image?
    abstract val images: List<NativeAd.Image>
    abstract val mediaContent: MediaContent
    abstract val price: String?
    abstract val store: String?
    abstract val starRating: Double?

    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd)
    }
}
