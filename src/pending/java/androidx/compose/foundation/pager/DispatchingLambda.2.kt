/*
 * Maps an integer selector to one of four bodies that invoke runs on a target fixed at
 * construction. Branch 0 calls next on an EmitNextAction, branch 1 passes a Pair to
 * ArrayUtils.fromPair, branch 2 closes the sketch detail mode, and every other value reads
 * isAppProFlow for the target's context. Both properties are vals, so one instance always runs the
 * same branch.
 */
package androidx.compose.foundation.pager

import a1.ArrayUtils
import android.view.View
import androidx.compose.ui.node.ConsumeSlotsNestedScrollConnection
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.segmentationuilib.util.onboarding.OnboardingGestureView
import vy.Action2
import app.deeplink4.TopBarIconMapper

/**
 * One no-argument action that serves several targets; requireEntity selects the branch and fixes
 * which type target must be, so a mismatch throws ClassCastException in invoke. Split: branch 3
 * (the collage) is in DispatchingLambda.kt in main; the others wait here.
 */
class DispatchingLambda(
    val target: Any,
    val requireEntity: Int,
) : Action2 {
    override fun invoke(): Any {
        return when (requireEntity) {
            0 -> (target as EmitNextAction).next()
            1 -> {
                @Suppress("UNCHECKED_CAST")
                ArrayUtils.fromPair(target as Pair<Any?, Any?>)
            }
            2 -> {
                // SketchEditFragment
                val castedTarget = target as SketchEditFragment
                // Clears the detail flag before restoring the controls, so saved state matches the
                // visible layout.
                castedTarget.fragmentSavedState.showDetail = false
                castedTarget.getBinding11().controlsLayout.visibility = View.VISIBLE
                // The sketch view is made inactive only after the controls are visible again. An
                // AppBarLayoutVisibilityState built with false is then posted, so observers of
                // sketchResultLiveData receive it after the layout change.
                castedTarget.getBinding11().sketchView.isActive = false
                castedTarget.sketchViewModel.sketchResultLiveData.update(AppBarLayoutVisibilityState(false))
                Unit
            }
            // Returns whatever invalidate returns, unlike branches 2 and 3 which return Unit
            // explicitly.
            else -> ConsumeSlotsNestedScrollConnection.getInstance((target as TopBarIconMapper).context).isAppProFlow
        }
    }
}
