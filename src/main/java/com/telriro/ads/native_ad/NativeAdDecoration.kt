/*
 * Switches a native ad's view between a loading state and content.
 */
package com.telriro.ads.native_ad

import android.view.View

abstract class NativeAdDecoration(
    val sourceView: View,
    val wrappedView: View,
) {
    abstract fun showLoading()

    abstract fun showContent()
}
