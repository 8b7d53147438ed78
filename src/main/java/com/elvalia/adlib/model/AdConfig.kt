/*
 * Plain mutable holder whose mode fields are strings, not enum values, so they hold whatever text
 * the JSON supplies; every mode starts as ON.
 */
package com.elvalia.adlib.model

import com.google.gson.JsonObject

/**
 * The ad set-up: the mode name of each format, the interstitial settings and the native waterfall
 * positions (indexes into ScaleLevels.levels). Read by Gson from the remote "ad_config_v6" JSON;
 * fields missing there keep these defaults.
 */
class AdConfig {
    var adAppOpenMode: String = AdAppOpenMode.ON.modeName
    var adInterstitialMode: String = AdInterstitialMode.ON.modeName
    var adRewardedInterstitialMode: String = AdRewardedInterstitialMode.ON.modeName
    var adNativeMode: String = AdNativeMode.ON.modeName
    var adBannerMode: String = AdBannerMode.ON.modeName
    /**
     * Null unless the JSON supplies interstitial settings, so Kotlin forces readers to handle the
     * missing case.
     */
    var adInterstitialSettings: JsonObject? = null
    var nativeWf: IntArray = app.scale.DefaultAdConfig.nativeWaterfall
}
