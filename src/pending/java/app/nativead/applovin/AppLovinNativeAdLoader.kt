/*
 * Builds AppLovin native ad views and loads ads into them as a suspending call. a() picks a layout
 * by size, binds that layout's view ids into a MaxNativeAdView and wraps it in a holder. b()
 * creates a fresh loader for each call, attaches revenue and event listeners, notifies the
 * listener, and then starts loading into the holder's view. The call stays suspended until
 * AppLovinNativeAdListener resumes it.
 */
package app.nativead.applovin

import android.content.Context
import com.applovin.impl.f9_2
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.telriro.ads.native_ad.NativeAdViewType
import com.telriro.ads.native_ad.c_2
import com.telriro.ads.native_ad.e_2
import com.telriro.ads.native_ad.g_2
import com.telriro.ads.native_ad.h_2
import com.telriro.ads.native_ad.i
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.R
import kotlinx.coroutines.suspendCancellableCoroutine
import m10.d_2
import s40.a_2

internal class AppLovinNativeAdLoader(
    scope: d_2,
    val context: Context,
    val analytics: Analytics
) : c_2(scope) {

    override fun a(viewType: NativeAdViewType): h_2 {
        val layoutId = when (viewType) {
            NativeAdViewType.SMALL -> R.layout.ph_applovin_native_small_ad_view
            NativeAdViewType.MEDIUM -> R.layout.ph_applovin_native_medium_ad_view
        }

        val builder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.native_ad_title)
            .setBodyTextViewId(R.id.native_ad_body)
            .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
            .setIconImageViewId(R.id.native_ad_icon)
            .setCallToActionButtonId(R.id.native_ad_call_to_action)

        // Only the medium layout binds media and ad-choices containers, so these two bindings are
        // skipped for the small layout.
        if (viewType == NativeAdViewType.MEDIUM) {
            builder.setMediaContentViewGroupId(R.id.media_view_container)
            builder.setOptionsContentViewGroupId(R.id.ad_choices_container)
        }

        val binder = builder.build()
        val view = MaxNativeAdView(binder, context)

        return h_2(view, i(0, 0, 0, 0, 0, 0), null)
    }

    override suspend fun b(
        adUnitId: String,
        builder: h_2,
        listener: e_2
    ): g_2 = suspendCancellableCoroutine<g_2> { continuation ->
        val nativeAdLoader = MaxNativeAdLoader(adUnitId)

        nativeAdLoader.setRevenueListener(f9_2(adUnitId, this))
        val eventListener = AppLovinNativeAdListener(
            listener,
            builder,
            continuation
        )

        nativeAdLoader.setNativeAdListener(eventListener)

        a_2.a("[NativeAdManager] Applovin start ad loading. AdUnitId=${adUnitId}")

        // The listener hears about the load before loadAd is called.
        listener.d(builder)
        // The view inside the holder's c is used when present, otherwise the holder's a. A view
        // that is not a MaxNativeAdView is passed to loadAd as null.
        val view = builder.c?.a ?: builder.a

        nativeAdLoader.loadAd(view as? MaxNativeAdView)
    }
}
