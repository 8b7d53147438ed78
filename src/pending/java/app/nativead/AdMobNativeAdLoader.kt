/*
 * Creates native ad views and loads AdMob native ads into them for the NativeAdFactory flow.
 * createNativeAd inflates a small or medium layout and pairs it with a fixed set of asset ids.
 * loadNativeAd then suspends while an AdLoader runs. AdMobNativeAdBinder resumes it with a holder
 * on success, and AdMobAdListener resumes it with an exception on failure. The analytics field is
 * read by AdMobPaidEventListener through its manager reference.
 */
package app.nativead

import android.content.Context
import android.view.LayoutInflater
import app.log.Logger
import app.scope.AdScope
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.telriro.ads.native_ad.EmitErrorAction
import com.telriro.ads.native_ad.NativeAdContainer
import com.telriro.ads.native_ad.NativeAdFactory
import com.telriro.ads.native_ad.NativeAdHolder
import com.telriro.ads.native_ad.NativeAdIds
import com.telriro.ads.native_ad.NativeAdViewType
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.R
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdMobNativeAdLoader(
    scope: AdScope,
    private val context: Context,
    internal val analytics: Analytics,
) : NativeAdFactory(scope) {

    override fun createNativeAd(viewType: NativeAdViewType): NativeAdContainer {
        val inflater = LayoutInflater.from(context)

        // Layouts are inflated with no parent, so the caller must attach the returned view. Both
        // layouts are read with the same ids built below.
        val container = when (viewType) {
            NativeAdViewType.SMALL -> inflater.inflate(
                R.layout.ph_small_native_ad_layout,
                null
            )

            NativeAdViewType.MEDIUM -> inflater.inflate(
                R.layout.ph_medium_native_ad_layout,
                null
            )
        }

        val ids = NativeAdIds(
            primary = R.id.primary,
            secondary = R.id.secondary,
            icon = R.id.icon,
            mediaView = R.id.media_view,
            rating = R.id.rating_bar,
            cta = R.id.cta,
        )

        return NativeAdContainer(container, ids, null)
    }

    override suspend fun loadNativeAd(
        adUnitId: String,
        nativeAdView: NativeAdContainer,
        loadCallback: EmitErrorAction
    ): NativeAdHolder {
        // Both listeners receive this same continuation, so whichever load event arrives first
        // ends the suspension.
        return suspendCancellableCoroutine { cont ->
            val adLoader = AdLoader.Builder(context, adUnitId)
                .forNativeAd(
                    AdMobNativeAdBinder(
                        nativeAdView = nativeAdView,
                        manager = this@AdMobNativeAdLoader,
                        loadCallback = loadCallback,
                        continuation = cont,
                        adUnitId = adUnitId,
                    )
                )
                .withAdListener(
                    AdMobAdListener(
                        loadCallback = loadCallback,
                        nativeAdView = nativeAdView,
                        continuation = cont,
                    )
                )
                .build()

            Logger.instance.debug("[NativeAdManager] AdMob start ad loading. AdUnitId=$adUnitId")
            // The loading notice is sent before the request starts, ahead of the loaded or failed
            // notice sent by the listeners.
            loadCallback.notifyAdLoading(adIsLoading = nativeAdView)

            adLoader.loadAd(AdRequest.Builder().build())
        }
    }
}
