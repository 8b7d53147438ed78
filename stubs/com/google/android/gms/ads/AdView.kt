// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The ad networks answer "no ad": a banner load tells its
// listener, on the main thread, that no ad was filled, and the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
    var adUnitId: String = ""
    private var size: AdSize? = null
    val responseInfo: ResponseInfo? = null

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun loadAd(request: AdRequest) {
        // No check here that the ad size and ad unit id were set first; the SDK throws
        // IllegalStateException when either is missing.
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }

    fun destroy() {
    }
}
