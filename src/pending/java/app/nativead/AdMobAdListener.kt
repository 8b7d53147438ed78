/*
 * Reacts to AdMob events for one native ad load. Impressions go to analytics and clicks go to the
 * callback. A load failure is reported to the callback and also ends the waiting coroutine with an
 * exception. The loader gives the same continuation to AdMobNativeAdBinder, which resumes it on
 * success.
 */
package app.nativead

import app.log.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.telriro.ads.AdError
import com.telriro.ads.AdType
import com.telriro.ads.native_ad.EmitErrorAction
import com.telriro.ads.native_ad.NativeAdContainer
import com.telriro.ads.native_ad.NativeAdHolder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class AdMobAdListener (
    private val loadCallback: EmitErrorAction,
    private val nativeAdView: NativeAdContainer,
    private val continuation: CancellableContinuation<NativeAdHolder>,
) : AdListener() {
    override fun onAdImpression() {
        Logger.instance.debug("[NativeAdManager] AdMob onAdImpression")
        Logger.instance.debug("[NativeAdManager] onAdImpression")
        // Analytics is reached through the callback's manager and records the impression under
        // AdType.NATIVE.
        loadCallback.manager.analytics.onAdImpression(AdType.NATIVE)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.instance.error("[NativeAdManager] AdMob native ad loading failed. Error - ${error.message}")
        loadCallback.notifyAdFailedToLoad(
            adIsFailedToLoad = nativeAdView,
            error = AdError.AdLoadError(error.message, null)
        )
        // The callback is told first, then the suspended loadNativeAd call ends with a
        // RuntimeException carrying the AdMob message.
        continuation.resumeWithException(RuntimeException(error.message))
    }

    override fun onAdClicked() {
        Logger.instance.debug("[NativeAdManager] AdMob onAdClicked")
        loadCallback.notifyAdClicked()
    }
}
