// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), an ad network
// service that is not available here. The view that plays a native ad's media; it stays empty.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}
