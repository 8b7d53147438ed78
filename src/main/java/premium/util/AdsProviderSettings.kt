/*
 * Keeps per-format ad counters on a lazily created shared instance and resolves the configured ads
 * provider from remote configuration. The provider getter reads the string value, upper-cases it
 * and maps it to the enum. If the name is unknown, it falls back to the key's default.
 */
package premium.util

import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.PremiumHelper
import java.util.Locale

class AdsProviderSettings : PerformanceEventGate() {
    var interstitialCount = 0
    var rewardedCount = 0
    var bannerCount = 0
    var nativeCount = 0

    companion object {

        // Reads the remote value and falls back to the key's default when it is not a known provider
        @JvmStatic
        val adsProvider: Configuration.AdsProvider
            get() {
                val premiumHelper = PremiumHelper.getInstance()
                val key = PremiumHelperKeys.PH_ADS_PROVIDER
                val name = key.key
                val defaultValue = key.default
                val configuration = premiumHelper.configuration
                val value = configuration[key]
                return try {
                    // Locale.ROOT keeps the upper-casing independent of the device locale, so the
                    // remote value "abc" becomes "ABC" even under a Turkish locale.
                    enumValueOf<Configuration.AdsProvider>(value.uppercase(Locale.ROOT))
                } catch (e: IllegalArgumentException) {
                    timber.log.Timber.e("Invalid remote value for for '${name.javaClass.simpleName}': $value. Returning key's default value.")
                    // If the default is also not an enum name, this second enumValueOf throws
                    // IllegalArgumentException out of the getter.
                    enumValueOf<Configuration.AdsProvider>(defaultValue.uppercase(Locale.ROOT))
                }
            }

        private var instance: AdsProviderSettings? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards.
         */
        fun getInstance(): AdsProviderSettings {
            return instance ?: AdsProviderSettings().also {
                instance = it
            }
        }
    }
}
