/*
 * Runs one of several actions on c, chosen by code b. Code 0 clears k_2's flag g, and code 1 calls
 * either l on the pager's t or j on the pager. Code 2 launches a purchase flow from the fragment's
 * activity, and 3 returns Url.d of c. Codes 4 and 6 toggle a slide animation and invalidate a
 * view, 5 reads a capping value, and any other code removes a mask edit fragment.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.k3_2
import app.premium.PremiumPurchaseHelper
import callbacks.Action2
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.popartlib.ui.view.CysaTixView
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView
import com.telriro.premiumhelper.ui.happymoment.HappyMoment
import io.ktor.http.Url

class k0_2(@JvmField val c: Any?, @JvmField val b: Int) : Action2 {
    /**
     * c must be of the type the chosen branch casts it to, or that cast throws ClassCastException.
     */
    override fun invoke(): Any? = when (b) {
        0 -> {
            (c as k_2).g = false
            Unit
        }

        1 -> {
            val pagerState = c as androidx.compose.foundation.pager.o0_2
            // This branch returns whatever the chosen call returns, not Unit.
            if (pagerState.k.a()) {
                (pagerState.t as k3_2).l()
            } else {
                pagerState.j()
            }
        }

        2 -> {
            val fragment = c as ImageFxFragment
            val activity = fragment.activity
            // A fragment with no activity does nothing here.
            if (activity != null) {
                PremiumPurchaseHelper.launchPurchase(
                    "imagefxlib",
                    activity,
                    androidx.compose.foundation.gestures.snapping.f_2(2, fragment, activity),
                    androidx.compose.foundation.text.n_2(fragment, 5)
                )
            }
            Unit
        }

        3 -> Url.d(c as Url)
        4 -> {
            (c as SegmentationControllerView).toggleSlideAnimation()
            Unit
        }

        5 -> {
            val happyMoment = c as HappyMoment
            val cappingKey = com.telriro.premiumhelper.b_2.z
            // The value must be a Number. toInt drops fractions and wraps large values before
            // widening, so for example 90.7 gives 90L.
            val num = happyMoment.b.e(cappingKey) as Number
            val int = num.toInt()
            val cappingSeconds = int.toLong()
            cappingSeconds
        }

        6 -> {
            (c as CysaTixView).invalidate()
            Unit
        }

        else -> {
            (c as SyvaVexActivity).removeMaskEditFragment()
            Unit
        }
    }
}
