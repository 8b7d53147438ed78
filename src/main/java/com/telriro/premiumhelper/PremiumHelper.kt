/*
 * One instance per process: initialize creates it, and getInstance throws IllegalStateException
 * until initialize has run. Preferences are built first, because Billing, HappyMoment and
 * OneTimeOffer take them; configuration and analytics come next, for the layout manager and the
 * consent check. Premium access is read from z_2.isCacheUsable, not from the preferences' purchase
 * token that Billing keeps, while getPremiumStatus exposes that token's flow. The
 * skip-next-app-start flag lives in AdPreferences and is set before a link is opened.
 */
package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import com.telriro.premiumhelper.billing.Billing
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.consent.ConsentManager
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.telriro.premiumhelper.serverdriven.ServerDrivenLayoutManager
import com.telriro.premiumhelper.ui.happymoment.HappyMoment
import com.telriro.premiumhelper.ui.relaunch.RelaunchHelper
import com.telriro.premiumhelper.ui.settings.SettingsApi
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.z_2
import com.elvalia.adlib.AdPreferences
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The premium helper: one per process, made by [initialize] from the app's
 * [PremiumHelperConfiguration] and reached through [getInstance]. It holds the helper's
 * preferences, configuration, analytics and billing, and answers whether the user has premium
 * access: the app's one pro flag (`z_2`'s pro store), which its billing's status feeds (through
 * the Application) as the billing library's purchase check does.
 */
class PremiumHelper private constructor(
    val application: Application,
    val appConfig: PremiumHelperConfiguration
) {

    val preferences = Preferences(application)
    val configuration = Configuration(appConfig)
    val analytics = Analytics(application)
    val billing = Billing(application, preferences)
    val happyMoment = HappyMoment(configuration, preferences)
    val relaunchHelper = RelaunchHelper(application)
    val oneTimeOffer = OneTimeOffer(preferences)

    /**
     * The server-driven premium screen's layout, loaded from the address the paywall setting
     * gives; while the device has no network it is read from the loader's cache.
     */
    val serverDrivenLayoutManager = ServerDrivenLayoutManager(configuration, analytics) { context ->
        @Suppress("DEPRECATION")
        context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected != true
    }

    /** The helper's config server; no answer from it is had here (nothing fetches one). */
    val totoApi = TotoApi()

    /** The consent check: Google's consent library, a stand-in here (consent not required). */
    internal val consentManager = ConsentManager(application, analytics, this, configuration, MainScope())

    /** The helper's settings entry points (the version text of the settings screen). */
    val settingsApi = SettingsApi

    /** Whether the start gave up waiting for the helper's set-up; the start here does not wait. */
    val isTimedOut = false

    /**
     * Set before the app starts an outside screen, so coming back counts as no new app start: the
     * ad library's "system dialog appeared" flag, which skips its next app-open or interstitial ad
     * once.
     */
    val isNextAppStartIgnored: Boolean
        get() = AdPreferences.isSystemDialogAppeared()

    val isOnboardingComplete: Boolean
        get() = preferences.isOnboardingComplete()

    /**
     * Reads the cached state through z_2 with the application; Preferences.isPremium is not
     * consulted.
     */
    fun hasActivePurchase(): Boolean = z_2.isCacheUsable(application)

    /**
     * Gives the same answer as hasActivePurchase; no other source of access is checked.
     */
    fun hasPremiumAccess(): Boolean = hasActivePurchase()

    fun getPremiumStatus(): StateFlow<Boolean> = preferences.premiumStatus

    fun ignoreNextAppStart() {
        AdPreferences.setSystemDialogAppeared(true)
    }

    /** Clears the flag set by [ignoreNextAppStart]; returns whether it was set. */
    fun consumeIgnoredAppStart(): Boolean {
        // The flag is read before it is cleared, so the caller learns whether the skip was armed,
        // and each arming is used once.
        val ignored = isNextAppStartIgnored
        AdPreferences.setSystemDialogAppeared(false)
        return ignored
    }

    /** Called where the user has just got a result (the share screen of a saved image). */
    fun onHappyMoment(activity: AppCompatActivity) {
        happyMoment.show(activity, null)
    }

    fun showPrivacyPolicy(activity: Activity) {
        openUrl(activity, appConfig.privacyPolicyUrl)
    }

    fun showTermsAndConditions(activity: Activity) {
        openUrl(activity, appConfig.termsAndConditionsUrl)
    }

    private fun openUrl(activity: Activity, url: String) {
        // An empty url, which is the builder's default when the app gives none, opens nothing and
        // leaves the skip flag untouched.
        if (url.isEmpty()) return
        // The flag is armed before startActivity, so it is already set when the app goes to the
        // background.
        ignoreNextAppStart()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        /**
         * Null until initialize runs; nothing resets it afterwards.
         */
        private var instance: PremiumHelper? = null

        @JvmStatic
        fun getInstance(): PremiumHelper =
            instance ?: error("PremiumHelper is not initialized: call PremiumHelper.initialize() first")

        @JvmStatic
        @Synchronized
        fun initialize(application: Application, configuration: PremiumHelperConfiguration) {
            // A second call is ignored, even with another configuration, so the first
            // configuration wins.
            if (instance != null) return
            // Purchases are refreshed once at creation. The refresh answers asynchronously, so
            // right after this the premium flow may still hold the stored value.
            instance = PremiumHelper(application, configuration).also { it.billing.refreshPurchases() }
        }
    }
}
