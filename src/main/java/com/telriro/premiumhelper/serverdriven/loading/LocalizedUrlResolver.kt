/*
 * Builds two JSON addresses for the paywall layout from the configured base: an English one to
 * fall back to and one named after the device's first locale language.
 */
package com.telriro.premiumhelper.serverdriven.loading

import android.content.Context
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.Configuration
import java.util.Locale

class LocalizedUrlResolver(
    val configuration: Configuration
) {

    data class Result(val localizedUrl: String, val fallbackUrl: String)

    fun resolveUrl(context: Context): Result {
        val layoutUrl = runCatching {
            configuration[PremiumHelperKeys.PH_PAYWALL]
        }.getOrDefault("")

        val fallbackUrl = "$layoutUrl/en.json"
        val locale = context.resources.configuration.locales[0]
            ?: Locale.getDefault()
        val localeCode = locale.language
        /**
         * Only the "/en.json" suffix is swapped, so a base of "layouts" with language "de" gives
         * "layouts/de.json" and the fallback "layouts/en.json".
         */
        val localizedUrl = fallbackUrl.replace("/en.json", "/$localeCode.json")

        return Result(
            localizedUrl = localizedUrl,
            fallbackUrl = fallbackUrl,
        )
    }
}
