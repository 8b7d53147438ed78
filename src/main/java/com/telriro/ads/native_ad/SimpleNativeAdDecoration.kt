/*
 * Loading hides the ad view but keeps its space; content shows it again.
 */
package com.telriro.ads.native_ad

import android.view.View

class SimpleNativeAdDecoration(private val view: View) : NativeAdDecoration(view, view) {
    override fun showLoading() {
        view.visibility = View.INVISIBLE
    }

    override fun showContent() {
        view.visibility = View.VISIBLE
    }
}
