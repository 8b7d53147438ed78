// Stand-in for the Google Mobile Ads native ad (com.google.android.gms:play-services-ads), an ad
// network service that isn't available here. The stand-in ad loaders answer "no ad", so no
// instance is ever made; the type is here so the code that holds a loaded ad compiles.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

abstract class NativeAd {

    abstract fun destroy()

    open val responseInfo: ResponseInfo? get() = null

    open fun setOnPaidEventListener(listener: OnPaidEventListener?) {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
