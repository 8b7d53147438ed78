package androidx.compose.foundation.pager

import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.segmentationuilib.util.onboarding.OnboardingGestureView

/**
 * One no-argument action that serves several targets; requireEntity selects the branch and fixes
 * which type target must be, so a mismatch throws ClassCastException in invoke. Split: branches 3
 * (the collage screen shown again: updateCollage) and 4 (the onboarding gesture view redrawn) are
 * here; the others wait in
 * DispatchingLambda.2.kt.
 */
class DispatchingLambda(
    val target: Any,
    val requireEntity: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (requireEntity) {
            3 -> {
                (target as CollageEditFragment).updateCollage()
                Unit
            }
            // The other branches wait in DispatchingLambda.2.kt.
            4 -> (target as OnboardingGestureView).invalidate()
            else -> Unit
        }
    }
}
