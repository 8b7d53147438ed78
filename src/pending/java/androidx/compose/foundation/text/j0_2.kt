/*
 * Acts as a no-argument function that runs one of several actions on a single captured target,
 * chosen by caseId. Each case casts the target to the type it expects, so a caseId paired with the
 * wrong target fails with a ClassCastException. Some cases compute and return a value: an equality
 * test, a view lookup or a size conversion. The others perform a side effect and return Unit.
 */
package androidx.compose.foundation.text

import android.app.Application
import android.widget.TextView
import androidx.compose.runtime.d2_2
import androidx.compose.runtime.m3_2
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.doubleexposurelib.ui.SyvaVexView
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.imageposterlib.ImagePosterActivity
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.ui.rate.RateHelper
import z0.c0_2

class j0_2(
  val target: Any,
  val caseId: Int
) : () -> Any? {

  override operator fun invoke(): Any? {
    val captureValue = this.target
    when (this.caseId) {
      0 -> {
        // The result is true only when the scope's b equals the key reached through the state's
        // current value. A null value makes the right side null, so the result is then true only
        // if b is also null.
        val scope = captureValue as TextLinkScope

        val hoveredLinkState = scope.b
        val layoutResult = ((scope.a as m3_2<*>).value as c0_2?)?.a?.a

        return hoveredLinkState == layoutResult
      }

      1 -> {
        val imageResult = captureValue as coil3.decode.c_2.a_2
        return a1.r_2.t(imageResult)
      }

      2 -> {
        val customView = captureValue as SyvaVexView

        val unused = SyvaVexView.DEFAULT_MODE
        customView.invalidate()
        return Unit
      }

      3 -> {
        val fragment = captureValue as GalleryFragment

        d2_2.l(fragment.context)

        return Unit
      }

      4 -> {
        val application = captureValue as Application

        return cf.d_2(application)
      }

      5 -> {
        val premiumActivity = captureValue as PremiumActivity<*>
        val PREMIUM_ACTIVITY_FULLSCREEN_REQUEST_CODE = PremiumActivity.k
        // findViewById returns null when the id is not present in the activity's layout.
        return premiumActivity.findViewById<TextView>(
          com.telriro.premiumhelper.p_2.tvPriceOld)
      }

      6 -> {
        val helper = captureValue as RateHelper

        // A new object is built from the helper's two fields on every call, and nothing is cached.
        return com.telriro.premiumhelper.ui.rate.d_2(helper.a, helper.b)
      }

      7 -> {
        val rememberedState = captureValue as h1.d_2

        val rememberedSize = ((rememberedState.d as m3_2<*>).value as o0.e_2).a
        // A converted size is produced only when the stored size differs from this fixed value and
        // also fails the o0.e_2.c check. In every other case the result is null.
        val unspecifiedSize = 9205357640488583168

        if (rememberedSize != unspecifiedSize &&
          !o0.e_2.c(((rememberedState.d as m3_2<*>).value as o0.e_2).a)
        ) {

          val extractedSize = ((rememberedState.d as m3_2<*>).value as o0.e_2).a

          val density = rememberedState.b

          // density.b converts the packed size read from the state.
          return density.b(extractedSize)

        }
        return null
      }

      8 -> {
        val imagePosterActivity = captureValue as ImagePosterActivity

        val TAG = ImagePosterActivity.defaultFlag

        imagePosterActivity.handleBackPress()
        return Unit
      }

      else -> {
        // caseId 9 and any value not matched above land here, so an unexpected caseId also
        // triggers the back-press handling.
        val activity = captureValue as SyvaVexActivity

        val TAG = SyvaVexActivity.defaultFlag
        activity.handleBackPress()
        return Unit
      }
    }
  }
}
