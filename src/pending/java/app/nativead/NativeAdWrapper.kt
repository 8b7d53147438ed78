/*
 * Keeps the filled container together with its AdMob ad, so the caller can show the view and later
 * release the ad through destroy.
 */
package app.nativead

import com.google.android.gms.ads.nativead.NativeAd
import com.telriro.ads.native_ad.NativeAdContainer
import com.telriro.ads.native_ad.NativeAdHolder

/**
 * A holder for the Google AdMob native ad
 */
internal class NativeAdWrapper(
    private val nativeAdView: NativeAdContainer,
    private val nativeAd: NativeAd,
) : NativeAdHolder {
    override fun getNativeAd(): NativeAdContainer = nativeAdView

    override fun destroy() {
        nativeAd.destroy()
    }
}
