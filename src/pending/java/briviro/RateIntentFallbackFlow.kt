/*
 * Records the rate mode, then picks a step from the stored "rate_intent" preference. No value
 * opens the "happy_moment" dialog, "positive" starts happyMoment.a.e, and any other value goes
 * straight to happyMoment.c.
 */
package briviro

import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.e_2
import com.telriro.premiumhelper.ui.happymoment.HappyMoment
import vy.Action2

class RateIntentFallbackFlow(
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
                    HappyMoment.b(happyMoment, activity, fallback),
                    false
                )

            }
            "positive" -> {
                happyMoment.a.e(
                    activity,
                    {
                        // This lambda runs as the completion of happyMoment.a.e, so the positive
                        // path also ends in happyMoment.c with the same fallback.
                        happyMoment.c(activity, fallback)
                    }
                )
            }
            else -> {
                happyMoment.c(activity, fallback)
            }
        }
    }
}
