package com.telriro.premiumhelper

import android.app.Application
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration

/**
 * Extend this class in your app to have PremiumHelper initialized automatically
 * with the configuration built by PremiumHelperConfiguration.Builder.
 */
abstract class PremiumApplication : Application() {

    /**
     * Final so a subclass cannot skip initialization; PremiumHelper is initialized right after the
     * platform's onCreate.
     */
    final override fun onCreate() {
        super.onCreate()
        PremiumHelper.initialize(
            this, PremiumHelperConfiguration.Builder(this).build()
        )
    }
}
