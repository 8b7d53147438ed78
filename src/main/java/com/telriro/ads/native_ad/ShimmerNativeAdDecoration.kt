/*
 * Shows a shimmer placeholder while a native ad loads, using the shimmer and content children
 * found by id inside the wrapping group. showContent reveals the content, then stops the shimmer
 * and removes it from the layout.
 */
package com.telriro.ads.native_ad

import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.telriro.premiumhelper.R

class ShimmerNativeAdDecoration(
    sourceView: View,
    group: ViewGroup,
) : NativeAdDecoration(sourceView, group) {
    private val shimmerLayout: ShimmerFrameLayout = group.findViewById(R.id.native_ad_shimmer)
    private val contentView: View = group.findViewById(R.id.native_ad_content)

    override fun showLoading() {
        // The manager hides the whole group before loading, so the group is made visible here for
        // the shimmer to appear.
        wrappedView.visibility = View.VISIBLE
        contentView.visibility = View.INVISIBLE
        with(shimmerLayout) {
            visibility = View.VISIBLE
            startShimmer()
        }
    }

    override fun showContent() {
        contentView.visibility = View.VISIBLE
        with(shimmerLayout) {
            stopShimmer()
            visibility = View.GONE
        }
    }
}
