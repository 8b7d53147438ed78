package com.telriro.premiumhelper.configuration.appconfig

import android.content.Context

/**
 * The app's own settings for the premium helper, made once by [Builder] at start: the main
 * product id, the legal links and the values the app sets in place of the defaults.
 */
class PremiumHelperConfiguration private constructor(
    val mainSku: String,
    val privacyPolicyUrl: String,
    val termsAndConditionsUrl: String,
    val values: Map<String, Any>
) {

    class Builder(private val context: Context) {
        private var mainSku: String = ""
        private var privacyPolicyUrl: String = ""
        private var termsAndConditionsUrl: String = ""
        private val values = HashMap<String, Any>()

        fun mainSku(sku: String) = apply { mainSku = sku }

        fun privacyPolicyUrl(url: String) = apply { privacyPolicyUrl = url }

        fun termsAndConditionsUrl(url: String) = apply { termsAndConditionsUrl = url }

        fun setValue(key: String, value: Any) = apply { values[key] = value }

        fun build() = PremiumHelperConfiguration(mainSku, privacyPolicyUrl, termsAndConditionsUrl, values.toMap())
    }
}
