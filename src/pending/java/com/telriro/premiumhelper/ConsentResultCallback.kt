/*
 * A consent callback usable as a plain function: it logs each result's code and message, then runs
 * the optional completion.
 */
package com.telriro.premiumhelper

import com.telriro.ads.PhConsentManager
import logging.Logger

internal class ConsentResultCallback(val onDone: (() -> Unit)?) : (PhConsentManager.ConsentResult) -> Unit {
    override fun invoke(it: PhConsentManager.ConsentResult) {
        onConsentResult(it)
    }

    fun onConsentResult(it: PhConsentManager.ConsentResult) {
        Logger.log("On contest done. Code: ${it.code} Message: ${it.message}")
        // When onDone is null, logging is the only effect.
        onDone?.invoke()
    }
}
