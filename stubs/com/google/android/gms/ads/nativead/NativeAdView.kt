// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The container a native ad is drawn in: it keeps the asset
// views it is given and the ad set on it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var priceView: View? = null
    var storeView: View? = null
    var starRatingView: View? = null

    var nativeAd: NativeAd? = null
        private set

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}
