/*
 * Waits delayMs, shows an interstitial with the callback, then clears the session's in-progress
 * flag one second later.
 */
package com.telriro.premiumhelper

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay

private suspend fun PremiumHelper.showHappyMomentAd(delayMs: Int, activity: AppCompatActivity, theme: Int, callback: () -> Unit) {
    delay(delayMs.toLong())
    interstitialManager.showAd(activity, theme, callback)

    // The flag stays set for one more second after showAd returns.
    delay(1000L)
    sessionManager.isInProgress = false
}
