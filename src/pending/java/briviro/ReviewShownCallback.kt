/*
 * Completion callback for the rating dialog. When no review UI was shown, it hands off to
 * happyMoment.c with onDone; otherwise it runs onDone directly, which does nothing when onDone is
 * null.
 */
package briviro

import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.ui.happymoment.HappyMoment
import com.telriro.premiumhelper.ui.rate.RateHelper
import com.telriro.premiumhelper.ui.rate.RateHelper.RateUi
import vy.Action2

class ReviewShownCallback(
    val happyMoment: HappyMoment,
    val activity: AppCompatActivity,
    val onDone: Action2<Unit>?
) : RateHelper.a_2 {
    override fun a(reviewUiShown: RateUi) {
        when (reviewUiShown) {
            RateUi.NONE -> {
                happyMoment.c(activity, onDone)
            }
            else -> onDone?.invoke()
        }
    }
}
