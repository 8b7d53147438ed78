// Stand-in for the older Google Mobile Ads media view (com.google.android.gms:play-services-ads before
// version 20): a plain frame, as no ad media is ever shown here.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
