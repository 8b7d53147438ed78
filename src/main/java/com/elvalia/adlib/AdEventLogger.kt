/*
 * Turns a paid ad value into one analytics event, with the platform fixed as "admob" and the
 * amount sent as a Double.
 */
package com.elvalia.adlib

import android.content.Context
import com.google.android.gms.ads.AdValue
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Reports the revenue of a shown ad (its paid event) to analytics as an "ad_impression" event: the
 * format, the ad unit, the mediation adapter and the value in the ad's currency.
 */
object AdEventLogger {

    fun logPaidEvent(
        context: Context,
        adType: String,
        adUnit: String,
        responseInfo: String,
        adValue: AdValue
    ) {
        // Each parameter goes as a name-to-value pair; currency is the code the ad itself reports.
        EventBox.sendEvent(
            "ad_impression",
            "ad_platform" to "admob",
            "ad_format" to adType,
            "ad_unit_name" to adUnit,
            "ad_source" to responseInfo,
            // The value is given in micros: 1,500,000 is 1.5.
            "value" to adValue.valueMicros / 1_000_000.0,
            "currency" to adValue.currencyCode
        )
    }
}
