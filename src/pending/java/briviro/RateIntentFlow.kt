/*
 * Records the rate mode and branches on the stored "rate_intent" preference. An empty value opens
 * the "happy_moment" dialog with an h_2 wrapper around fallback, "positive" passes fallback to
 * happyMoment.a.e, and other values skip both.
 */
package briviro

import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.e_2
import com.telriro.premiumhelper.ui.happymoment.HappyMoment
import com.telriro.premiumhelper.ui.rate.h_2
import vy.Action2

class RateIntentFlow(
    val rateMode: HappyMoment.HappyMomentRateMode,
    val happyMoment: HappyMoment,
    val activity: AppCompatActivity,
    val requestCode: Int,
    val fallback: Action2<Unit>?
) : Action2<Unit> {
    override fun invoke() {
        e_2.a_2.a().n.e(rateMode)

        val preferences = happyMoment.c
        when (preferences.a(preferences, "rate_intent", "")) {
            "" -> { // No rate_intent has been set yet
                happyMoment.a.f(
                    activity.supportFragmentManager,
                    requestCode,
                    "happy_moment",
                    h_2(fallback),
                    false
                )

            }
            "positive" -> {
                happyMoment.a.e(activity, fallback)
            }
            else -> {
                // Any stored value other than "" or "positive" only runs fallback, which does
                // nothing when fallback is null.
                fallback?.invoke()
            }
        }
    }
}
