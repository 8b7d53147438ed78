/*
 * Bridges AppLovin's native-ad callbacks to a suspended load. For each load outcome, the callback
 * is told first and the coroutine continuation is resumed afterwards. A successful load resumes it
 * with the wrapped ad, and a failed load fails it with a RuntimeException carrying the error
 * message. Clicks are only logged and forwarded to the callback.
 */
package app.nativead.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.telriro.ads.d_2
import com.telriro.ads.native_ad.e_2
import com.telriro.ads.native_ad.g_2
import com.telriro.ads.native_ad.h_2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import s40.a_2

internal class AppLovinNativeAdListener(
    val callback: e_2,
    val adHolder: h_2,
    val continuation: CancellableContinuation<g_2>
) : MaxNativeAdListener() {
    override fun onNativeAdClicked(ad: MaxAd) {
        a_2.a("[NativeAdManager] Applovin onNativeAdClicked")
        callback.a()
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        a_2.b("[NativeAdManager] Applovin native ad loading failed. Error - ${error.message}")

        callback.c(adHolder, d_2.k_2(error.message, null))

        // This makes the suspended call in the loader's b throw instead of returning an ad.
        continuation.resumeWithException(RuntimeException(error.message))
    }

    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        a_2.a("[NativeAdManager] Applovin onNativeAdLoaded")
        // A load can succeed without a view. That case takes the failure path, so on this path the
        // caller gets an exception rather than an ad.
        if (view == null) {
            a_2.b("[NativeAdManager] Applovin native ad view is null")

            callback.c(adHolder, d_2.k_2("MaxNativeAdView is null.", null))

            continuation.resumeWithException(RuntimeException("MaxNativeAdView is null."))
            return
        }

        // The wrapper keeps the holder passed in at construction, not the view AppLovin returned.
        val nativeAdWrapper = AppLovinNativeAd(adHolder, ad)
        callback.b(nativeAdWrapper)

        continuation.resume(nativeAdWrapper)
    }
}
