/*
 * Holds fixed defaults: all five ad format modes are ON, and nativeWaterfall is eight ascending
 * integers starting at 0. Nothing here reads remote config; callers decide when these values
 * apply.
 */
package app.scale

import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

/**
 * The ad set-up used until remote config gives another: every format on, and the native waterfall
 * at the first eight positions of ScaleLevels.levels (0.00, 0.50, 1.00, 2.00, 4.00, 6.00, 10.00,
 * 15.00), as AdNative's currentAds starts.
 */
object DefaultAdConfig {
    val APP_OPEN_MODE = AdAppOpenMode.ON
    val INTERSTITIAL_MODE = AdInterstitialMode.ON
    val REWARDED_INTERSTITIAL_MODE = AdRewardedInterstitialMode.ON
    val NATIVE_MODE = AdNativeMode.ON
    val BANNER_MODE = AdBannerMode.ON

    val nativeWaterfall: IntArray = intArrayOf(0, 11, 21, 40, 55, 61, 69, 79)
}
