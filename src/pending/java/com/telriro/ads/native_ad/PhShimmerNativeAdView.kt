/*
 * Loads a native ad through PremiumHelper's native ads manager and hands its view to the shimmer
 * base class. The ad size is read once from a styleable attribute in init and also picks the
 * minimum height. The loaded holder is kept so destroy can release it.
 */
package com.telriro.ads.native_ad

import android.content.Context
import android.util.AttributeSet
import com.telriro.ads.ShimmerBaseAdView
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.R

class PhShimmerNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ShimmerBaseAdView(context, attrs, defStyle) {

    private val adViewType: NativeAdViewType
    private var nativeAd: NativeAdHolder? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PhShimmerNativeAdView).let {
            // Attribute value 1 selects MEDIUM; 0, which is the default when the attribute is
            // unset, and any other value select SMALL.
            adViewType = when (it.getInt(R.styleable.PhShimmerNativeAdView_native_ad_size, 0)) {
                1 -> NativeAdViewType.MEDIUM
                else -> NativeAdViewType.SMALL
            }
            it.recycle()
        }
    }

    override suspend fun loadAdViewInfo(): AdViewInfo? {
        // Any exception from creation, including the premium, forbidden type and config
        // rejections, gives a null result instead of propagating.
        try {
            nativeAd = PremiumHelper
                .getInstance()
                .ads
                .nativeAdsManager
                .createNativeAdView(
                    viewType = adViewType,
                    decorationType = NativeAdLoadingDecorationType.NONE
                )
            return AdViewInfo(
                (nativeAd ?: return null).nativeAd.view,
                null,
                null
            )
        } catch (e: Exception) {
            return null
        }
    }

    override fun destroy() {
        nativeAd?.destroy()
    }

    override val minHeight: Int
        get() = when (adViewType) {
            NativeAdViewType.SMALL -> context.resources.getDimensionPixelSize(
                R.dimen.ph_native_ad_small_min_height
            )
            NativeAdViewType.MEDIUM -> context.resources.getDimensionPixelSize(
                R.dimen.ph_native_ad_medium_min_height
            )
        }
}
