// Stand-in for the older Google Mobile Ads native ad view (com.google.android.gms:play-services-ads
// before version 20): a frame that keeps the views an ad's parts go to; no ad is ever filled here.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class UnifiedNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var imageView: View? = null
    var mediaView: MediaView? = null
    var priceView: View? = null
    var storeView: View? = null
    var starRatingView: View? = null

    var nativeAd: UnifiedNativeAd? = null
        private set

    fun setNativeAd(ad: UnifiedNativeAd) {
        nativeAd = ad
    }
}
