/*
 * Decides on each call whether to ask for a Play review or just continue. It checks the saved time
 * of the last ask against the configured capping, saves the new time, then requests and launches
 * the review flow. Every path ends by running the optional callback.
 */
package com.telriro.premiumhelper.ui.happymoment

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.telriro.premiumhelper.Preferences
import com.telriro.premiumhelper.configuration.ConfigParam
import com.telriro.premiumhelper.configuration.Configuration

/**
 * The premium helper's happy moment: a point where the user has just got what they came for (a
 * saved image), at which the app asks for a rating. [show] asks through Play's in-app review at
 * most once per capping interval (`happy_moment_capping_seconds`; the time of the last ask is kept
 * in the helper's preferences as `happy_moment_capping_timestamp`), then runs the callback; within
 * the interval it only runs the callback.
 */
class HappyMoment(
    val configuration: Configuration,
    val preferences: Preferences
) {

    fun show(activity: AppCompatActivity, callback: (() -> Unit)?) {
        val now = System.currentTimeMillis()
        val last = preferences.sharedPreferences.getLong(CAPPING_TIMESTAMP, 0L)
        // With capping at 3600 s and the last ask 600 s ago, 600000 < 3600000, so only the
        // callback runs; the default of 0 never caps.
        if (now - last < configuration[PH_HAPPY_MOMENT_CAPPING_SECONDS] * 1000L) {
            callback?.invoke()
            return
        }
        // Saved before the request, so a request that fails still starts a new interval.
        preferences.putLong(CAPPING_TIMESTAMP, now)

        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                    callback?.invoke()
                }
            } else {
                callback?.invoke()
            }
        }
    }

    companion object {
        const val CAPPING_TIMESTAMP = "happy_moment_capping_timestamp"
        val PH_HAPPY_MOMENT_CAPPING_SECONDS = ConfigParam("happy_moment_capping_seconds", 0L)
    }
}
