/*
 * One holder serves three unrelated callbacks: a font lookup emitter source, an ad revenue
 * listener and an initialization callback. Each method casts receiver and argument to its own
 * types, so only the method whose types match the two captured values can run, and any other
 * throws ClassCastException on its first cast.
 */
package app.font

import androidx.compose.foundation.pager.b0_2
import androidx.compose.ui.graphics.colorspace.x_2
import androidx.compose.ui.graphics.colorspace.z_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxAppOpenAd
import com.google.ads.mediation.applovin.e_2
import com.google.ads.mediation.applovin.j_2
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import com.telriro.ads.AdRevenueInfo
import com.telriro.ads.AdType
import com.telriro.ads.fullscreen.interstitial.applovin.AppLovinInterstitialAd
import com.telriro.premiumhelper.configuration.Configuration
import io.reactivex.internal.operators.observable.d_2
import reactive.BitmapResultEmitter
import reactive.EmitterSource

/**
 * Shared callback holder; each interface method casts the two captured values to its own types.
 */
class FontAdCallbackAdapter(
    val receiver: Any?,
    val argument: Any?
) : EmitterSource, e_2.b_2, MaxAdRevenueListener {
    override fun subscribe(emitter: BitmapResultEmitter) {
        val pair = receiver as ModelCallbackPair
        val it = argument as FontItem
        // A download starts when the font id is missing from the model's map or no typeface is
        // found for it; otherwise the cached typeface is used.
        if (pair.model.map.get(it.fontId) == null || pair.model.findTypeface(it.fontId) == null) {
            // FontDownloadResultHandler, built from the item, pair and emitter, is passed in here
            // for the download's result.
            d_2(pair.callback.download(it), x_2(b0_2(1), 2)).subscribe(z_2(
                FontDownloadResultHandler(it, pair, emitter), 1))
        } else {
            // The !! relies on findTypeface still returning the non-null value seen in the check
            // above.
            val typeface = pair.model.findTypeface(it.fontId)!!
            it.typeFace = typeface
            FontDownloadResponse.Success(it).apply {
                this.typeface = typeface
                emitter.onSuccess(this)
            }
        }
    }

    override fun onAdRevenuePaid(revenueAd: MaxAd) {
        // The ad unit id comes from the captured MaxAd, while revenue and network name come from
        // the ad given to this call.
        val adUnitId = (receiver as MaxAd).adUnitId
        val it = AdType.INTERSTITIAL
        (argument as AppLovinInterstitialAd).revenueTracker.trackRevenue(
            AdRevenueInfo(Configuration.AdsProvider.APPLOVIN, "USD", revenueAd.revenue,
                adUnitId, it, revenueAd.networkName)
        )
    }

    override fun onInitializeSuccess() {
        val loader = receiver as j_2
        // the loader's c field must be set before the ad is created
        loader.c!!
        // argument is the ad unit id, and the loader is set as listener before loadAd runs.
        loader.d = MaxAppOpenAd(argument as String?).also { it.setListener(loader) }
        loader.d?.loadAd()
    }
}
