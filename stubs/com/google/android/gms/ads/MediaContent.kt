// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The media of a native ad; no ad is ever filled here.
package com.google.android.gms.ads

interface MediaContent {
    val aspectRatio: Float

    fun hasVideoContent(): Boolean
}
