/*
 * Starts the one-time offer countdown once per view model. The countdown is measured from a start
 * time kept in shared preferences, so the offer window carries over to later runs of the app.
 */
package com.telriro.premium.base

import com.telriro.premiumhelper.PremiumHelper

internal class OneTimeOfferTimerStarter(private val viewModel: PremiumViewModel) {

    operator fun invoke() {
        with (viewModel) {
            // A timer that already exists is left running, so repeated calls start nothing new.
            if (countDownTimer == null) {
                val preferences = PremiumHelper.getInstance().oneTimeOffer.preferences.sharedPreferences
                // Zero means no start time was saved yet, so only the first call records the
                // current time and later calls keep it. Once more than a day has passed, the
                // remaining time is zero or negative and is passed on as is.
                if (preferences.getLong("one_time_offer_start_time", 0L) == 0L) {
                    val currentTimeMillis = System.currentTimeMillis()
                    preferences.edit().putLong("one_time_offer_start_time", currentTimeMillis).apply()
                }

                // Remaining time of the one-time offer, which lasts one day from its start time.
                val offerDuration = PremiumHelper.getInstance().preferences.sharedPreferences
                    .getLong("one_time_offer_start_time", 0L) + 86400000L - System.currentTimeMillis()
                countDownTimer = PremiumCountdownTimer(offerDuration, viewModel).apply {
                    start()
                }
            }
        }
    }
}
