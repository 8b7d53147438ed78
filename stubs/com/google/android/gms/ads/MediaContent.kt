// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The media of a native ad; no ad is ever filled here.
package com.google.android.gms.ads

interface MediaContent {
    /** Width over height of the ad's picture or video; 0 when unknown. */
    val aspectRatio: Float get() = 0f
}
