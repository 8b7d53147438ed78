package com.telriro.premiumhelper

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The premium helper's event sender: each event goes to the analytics service with its
 * parameters.
 */
class Analytics(private val application: Application) {

    fun logEvent(name: String, params: Bundle? = null) {
        FirebaseAnalytics.getInstance(application).logEvent(name, params)
    }

    fun sendEvent(name: String) {
        logEvent(name)
    }
}
