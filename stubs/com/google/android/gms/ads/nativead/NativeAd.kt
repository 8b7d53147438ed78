// Stand-in for the Google Mobile Ads native ad (com.google.android.gms:play-services-ads), an ad
// network service that isn't available here. The stand-in ad loaders answer "no ad", so no
// instance is ever made; the type is here so the code that holds a loaded ad compiles.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

abstract class NativeAd {

    abstract fun destroy()

    open val responseInfo: ResponseInfo? get() = null

    open val headline: String? get() = null
    open val body: String? get() = null
    open val callToAction: String? get() = null
    open val icon: Image? get() = null
    open val mediaContent: MediaContent? get() = null
    open val price: String? get() = null
    open val store: String? get() = null
    open val starRating: Double? get() = null

    open fun setOnPaidEventListener(listener: OnPaidEventListener?) {}

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
