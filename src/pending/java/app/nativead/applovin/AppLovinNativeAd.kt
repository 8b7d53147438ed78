/*
 * Pairs an AppLovin ad with the view holder it was loaded into, and hands that holder back from
 * a().
 */
package app.nativead.applovin

import com.applovin.mediation.MaxAd
import com.telriro.ads.native_ad.g_2
import com.telriro.ads.native_ad.h_2

class AppLovinNativeAd(
    val nativeAdView: h_2,
    val ad: MaxAd?
) : g_2 {
    override fun a(): h_2 = nativeAdView

    override fun destroy() {}
}
