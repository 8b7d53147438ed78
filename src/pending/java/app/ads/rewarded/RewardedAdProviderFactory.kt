/*
 * Reads a string through configuration.a and returns the matching rewarded provider, built with
 * the stored dependencies and analytics.
 */
package app.ads.rewarded

import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.configuration.Configuration
import java.util.Locale

class RewardedAdProviderFactory(
    val dependencies: m10.d_2,
    val analytics: Analytics
) {
    fun createProvider(configuration: Configuration): RewardedAdProvider<*> {
        val keyAdsProvider = com.telriro.premiumhelper.b_2.a
        val defaultValue: Any? = configuration.a(
            configuration,
            keyAdsProvider.a,
            keyAdsProvider.b
        )
        // The cast throws ClassCastException if configuration.a returns anything other than a
        // String.
        val string: String = defaultValue as String
        val provider: Configuration.AdsProvider
        provider = try {
            // Matching ignores case, so "applovin" becomes APPLOVIN. An unknown value such as
            // "foo" falls back to keyAdsProvider.b, and if that is not a constant either, valueOf
            // throws out of createProvider.
            Configuration.AdsProvider.valueOf(string.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            s40.a_2.a.b("Invalid remote value for for '${keyAdsProvider.a.javaClass.simpleName}': $string. Returning key's default value.")
            Configuration.AdsProvider.valueOf(
                (keyAdsProvider.b as String).uppercase(Locale.ROOT)
            )
        }
        return when (provider) {
            Configuration.AdsProvider.ADMOB -> com.telriro.ads.fullscreen.rewarded.admob.d_2(dependencies, analytics)
            Configuration.AdsProvider.APPLOVIN -> com.telriro.ads.fullscreen.rewarded.applovin.d_2(
                dependencies, analytics
            )
        }
    }
}
