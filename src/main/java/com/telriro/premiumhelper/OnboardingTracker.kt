/*
 * Plain mutable flags and a splash time with no storage, so they reset with each process. Events
 * go straight to the shared Analytics sender; logEvent sends an empty map, which reaches it as no
 * Bundle.
 */
package com.telriro.premiumhelper

/**
 * What the first start showed (intro, paywall, consent) and how it went, which the premium screens
 * set and report with the onboarding's end.
 */
class OnboardingTracker(private val analytics: Analytics) {
    var introShown = false
    var paywallShown = false
    var consentShown = false
    var splashTimeMillis = 0L
    var totoSuccess = false

    fun logEvent(name: String) {
        sendEvent(name, emptyMap())
    }

    fun sendEvent(name: String, params: Map<String, Any?>) {
        analytics.sendEvent(name, params)
    }
}
