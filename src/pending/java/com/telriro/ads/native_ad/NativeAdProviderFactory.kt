/*
 * Chooses the native ad loader named by the ads provider configuration value. The value is
 * upper-cased and matched against the AdsProvider constants, so "applovin" becomes APPLOVIN. The
 * matching AdMob or AppLovin loader is then built with the shared scope, application and
 * analytics.
 */
package com.telriro.ads.native_ad

import app.nativead.AdMobNativeAdLoader
import android.app.Application
import app.nativead.applovin.AppLovinNativeAdLoader
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.Configuration
import coroutines.AppCoroutineScope
import timber.log.Timber

class NativeAdProviderFactory(
    private val scope: AppCoroutineScope,
    private val application: Application,
    private val analytics: Analytics,
) {
    fun createProvider(configuration: Configuration): NativeAdFactory {
        val providerKey = PremiumHelperKeys.PH_ADS_PROVIDER
        val value = configuration.get(configuration, providerKey.key, providerKey.defaultValue)
        // An unknown value makes enumValueOf throw IllegalArgumentException, and the key's default
        // is used instead; the default must also name a constant, or the fallback throws too.
        val provider = try {
            enumValueOf<Configuration.AdsProvider>(value.uppercase())
        } catch (e: IllegalArgumentException) {
            Timber.e("Invalid remote value for for '${providerKey.key.javaClass.simpleName}': $value. Returning key's default value.")
            enumValueOf<Configuration.AdsProvider>(providerKey.defaultValue.uppercase())
        }
        return when (provider) {
            Configuration.AdsProvider.ADMOB -> AdMobNativeAdLoader(scope, application, analytics)
            Configuration.AdsProvider.APPLOVIN -> AppLovinNativeAdLoader(scope, application, analytics)
        }
    }
}
