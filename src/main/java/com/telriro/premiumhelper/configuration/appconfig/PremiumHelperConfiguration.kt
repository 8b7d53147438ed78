/*
 * Builder collects the main SKU, the two legal urls and the key-value overrides, each empty unless
 * set, and build fixes them into the configuration the helper reads. The screen-related fields are
 * constants, not builder inputs.
 */
package com.telriro.premiumhelper.configuration.appconfig

import android.app.Activity
import android.content.Context

/**
 * The app's own settings for the premium helper, made once by [Builder] at start: the main
 * product id, the legal links and the values the app sets in place of the defaults. The premium
 * screens' settings (where the start-like-pro screen goes on to, its layouts, debug mode) keep
 * their defaults: this app sets none of them.
 */
class PremiumHelperConfiguration private constructor(
    val mainSku: String,
    val privacyPolicyUrl: String,
    val termsAndConditionsUrl: String,
    val values: Map<String, Any>
) {
    val mainActivityClass: Class<out Activity>? = null
    val introActivityClass: Class<out Activity>? = null
    val isDebugMode: Boolean = false

    /** Layout variants of the start-like-pro screen; empty: the default premium layout. */
    val startLikeProActivityLayout: List<Int> = emptyList()

    /** The one-time offer's single layout; 0: none. */
    val singleLayoutResId: Int = 0


    class Builder(private val context: Context) {
        private var mainSku: String = ""
        private var privacyPolicyUrl: String = ""
        private var termsAndConditionsUrl: String = ""
        private val values = HashMap<String, Any>()

        fun mainSku(sku: String) = apply { mainSku = sku }

        fun privacyPolicyUrl(url: String) = apply { privacyPolicyUrl = url }

        fun termsAndConditionsUrl(url: String) = apply { termsAndConditionsUrl = url }

        /**
         * A later call with the same key replaces the earlier value. The value's runtime type must
         * match the ConfigParam default, or Configuration ignores it.
         */
        fun setValue(key: String, value: Any) = apply { values[key] = value }

        /**
         * toMap copies the values, so builder calls made after build do not change a configuration
         * already built.
         */
        fun build() = PremiumHelperConfiguration(mainSku, privacyPolicyUrl, termsAndConditionsUrl, values.toMap())
    }
}
