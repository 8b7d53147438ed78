/*
 * Bundles an ad view, its binder and an optional loading decoration.
 */
package com.telriro.ads.native_ad

import android.view.View

class NativeAdHolder2(
    val view: View,
    val viewBinder: NativeAdViewBinder,
    val decoration: NativeAdDecoration?,
)
