/*
 * Chooses how to ask for a rating: it records the rate mode, reads a RateMode from configuration,
 * turns it into a RateUi and starts the matching step. VALIDATE_INTENT consults the stored
 * "rate_intent" preference: "" shows the dialog, "positive" starts in-app review, and anything
 * else shows nothing. ALL always starts in-app review.
 */
package briviro

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.colorspace.f_2
import com.telriro.premiumhelper.b_2
import com.telriro.premiumhelper.e_2
import com.telriro.premiumhelper.ui.happymoment.HappyMoment
import com.telriro.premiumhelper.ui.rate.RateHelper
import com.telriro.premiumhelper.ui.rate.RateHelper.RateUi
import logging.Logger
import vy.Action2
import java.util.Locale

class RateModeFlow(
    val rateMode: HappyMoment.HappyMomentRateMode,
    val happyMoment: HappyMoment,
    val activity: AppCompatActivity,
    val requestCode: Int,
    val fallback: Action2<Unit>?
) : Action2<Unit> {
    override fun invoke() {
        e_2.a_2.a().n.e(rateMode)

        // Read the rate mode from the configuration, falling back to the key's default value.
        val rateUsModeKey = b_2.Y
        val configuration = happyMoment.b
        val keyName = rateUsModeKey.a
        val keyDefault = rateUsModeKey.b
        val remoteValue = configuration.a(configuration, keyName, keyDefault) as String
        val mode = try {
            // Uppercasing with Locale.ROOT keeps parsing independent of the device locale. For
            // example, "validate_intent" becomes VALIDATE_INTENT, while an unknown name throws and
            // falls into the catch.
            RateHelper.RateMode.valueOf(remoteValue.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            Logger.instance.error(
                f_2.f("Invalid remote value for for '", keyName.javaClass.simpleName, "': ", remoteValue,
                    ". Returning key's default value.")
            )
            // The key's default must itself be a String naming a RateMode, or this valueOf throws
            // out of invoke.
            RateHelper.RateMode.valueOf((keyDefault as String).uppercase(Locale.ROOT))
        }

        val ui = when (mode) {
            RateHelper.RateMode.VALIDATE_INTENT -> {
                val preferences = happyMoment.c
                when (preferences.a(preferences, "rate_intent", "")) {
                    "" -> RateUi.DIALOG
                    "positive" -> RateUi.IN_APP_REVIEW
                    "negative" -> RateUi.NONE
                    else -> RateUi.NONE
                }
            }
            RateHelper.RateMode.ALL -> RateUi.IN_APP_REVIEW
            RateHelper.RateMode.NONE -> RateUi.NONE
        }

        when (ui) {
            RateUi.DIALOG -> {
                happyMoment.a.f(
                    activity.supportFragmentManager,
                    requestCode,
                    "happy_moment",
                    ReviewShownCallback(happyMoment, activity, fallback),
                    false
                )
            }
            RateUi.IN_APP_REVIEW -> {
                // The in-app review step receives SyncDownloadFlow as its completion, carrying the
                // same fallback.
                happyMoment.a.e(activity, SyncDownloadFlow(happyMoment, activity, fallback))
            }
            RateUi.NONE -> {
                // NONE hands off to happyMoment.c, which also receives the fallback.
                happyMoment.c(activity, fallback)
            }
        }
    }
}
