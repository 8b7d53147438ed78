/*
 * Turns each AdMob paid event for a native ad into a PaidEvent and passes it to the loader's
 * analytics.
 */
package app.nativead

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.telriro.ads.AdType
import com.telriro.ads.PaidEvent
import com.telriro.premiumhelper.configuration.Configuration

internal class AdMobPaidEventListener(
    private val adUnitId: String,
    private val nativeAd: NativeAd,
    private val manager: AdMobNativeAdLoader,
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // AdMob reports value in micros, so dividing by 1,000,000 gives currency units; for
        // example, 2,500 micros become 0.0025. The mediation adapter name is null when the ad has
        // no response info.
        val paidEvent = PaidEvent(
            provider = Configuration.AdsProvider.ADMOB,
            currency = adValue.currencyCode,
            value = adValue.valueMicros / 1_000_000.0,
            adUnitName = adUnitId,
            adType = AdType.NATIVE,
            mediationProviderPackage = nativeAd.responseInfo?.mediationAdapterClassName,
        )

        manager.analytics.onPaidEvent(paidEvent)
    }
}
