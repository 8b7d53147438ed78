/*
 * Every event ends in logEvent, which gets the FirebaseAnalytics instance for the application and
 * logs the name with an optional Bundle. sendEvent takes a map and passes null when the map is
 * empty, otherwise a Bundle built by toBundle. The track methods only fix event names and
 * parameter keys. engine returns this same object and the onboarding tracker sends back through
 * it, so every path shares one sender.
 */
package com.telriro.premiumhelper

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.telriro.analytics.FtueAnalytics
import com.singular.sdk.SingularConfig
import com.telriro.premiumhelper.util.PaywallType
import com.telriro.premiumhelper.util.theme.UiMode

/**
 * The premium helper's event sender: each event goes to the analytics service with its
 * parameters. It is also the premium screens' event engine, and keeps their onboarding tracker.
 */
class Analytics(private val application: Application) {

    /** The premium screens send their events through [engine], which is this sender. */
    val engine: Analytics
        get() = this

    val onboardingTracker = OnboardingTracker(this)

    /** First-time events (the consent form shown and accepted), each sent once per install. */
    val ftueAnalytics = FtueAnalytics(application, this)

    /** Revenue reporting to the attribution service; none is configured for this app. */
    val singularConfig: SingularConfig? = null

    fun logEvent(name: String, params: Bundle? = null) {
        FirebaseAnalytics.getInstance(application).logEvent(name, params)
    }

    fun sendEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        logEvent(name, if (params.isEmpty()) null else toBundle(params))
    }

    /** The product the relaunch offer shows, kept as a user property of the events that follow. */
    fun setOfferSku(sku: String) {
        FirebaseAnalytics.getInstance(application).setUserProperty("offer_sku", sku)
    }

    /**
     * A null layoutId is sent as an empty string, so the layout_id key is always present.
     * paywallType and screenMode are sent by their value fields.
     */
    internal fun trackOfferLoaded(name: String, source: String, paywallType: PaywallType, layoutId: String?, screenMode: UiMode) {
        sendEvent(
            "Premium_offer_loaded",
            mapOf("sku" to name, "offer" to source, "paywall_type" to paywallType.value, "layout_id" to (layoutId ?: ""), "screen_mode" to screenMode.value)
        )
    }

    /** A server-driven layout loaded: its language, load time, layout id and whether the fallback address gave it. */
    fun trackLoad(language: String, loadTime: String, layoutId: String, isFallback: Boolean) {
        // load_time is sent as the string it was given, while is_fallback stays a Boolean and is
        // stored with putBoolean.
        sendEvent(
            "Premium_JSON_loaded",
            mapOf("language" to language, "load_time" to loadTime, "layout_id" to layoutId, "is_fallback" to isFallback)
        )
    }

    fun trackOfferError(source: String, sku: String, paywallType: PaywallType, error: String) {
        sendEvent("Premium_offer_error", mapOf("offer" to source, "sku" to sku, "paywall_type" to paywallType.value, "error" to error))
    }

    private fun toBundle(params: Map<String, Any?>) = Bundle().apply {
        for ((key, value) in params) {
            // Int, Long, Double and Boolean keep their types. Anything else becomes its toString:
            // a Float 1.5f is stored as "1.5". A null value is stored as a null string under its
            // key.
            when (value) {
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value?.toString())
            }
        }
    }
}
