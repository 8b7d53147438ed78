/*
 * Binds the main drip screen to a DripViewState set through p (dirty bit 1) and a
 * MaskResultViewState set through o (bit 2), while invalidateAll sets bit 4. executeBindings takes
 * and clears the flags under the lock, then derives a loading flag from the controller resource's
 * status and a progress flag from the mask result. The preview is hidden while either is active,
 * the progress layout follows only the mask side, and the white progress-bar color is written only
 * on a full rebind.
 */
package app.drip.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.imagedriplib.DripOverlayView
import com.elvalia.imagedriplib.DripViewState
import com.elvalia.imagedriplib.MaskResultViewState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.util.onboarding.OnboardingGestureView
import com.elvalia.imagedriplib.view.main.DripControllerView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView
import app.lambdas.MaskResult

class DripMainBinding private constructor(
    component: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MainScreenBinding(
    component,
    root,
    bindings[11] as DripControllerView?,
    bindings[10] as AppCompatImageView?,
    bindings[9] as AppCompatImageView?,
    bindings[1] as AppCompatImageView?,
    bindings[2] as LinearLayout?,
    bindings[6] as OnboardingGestureView?,
    bindings[5] as DripOverlayView?,
    bindings[7] as RewardedAndPlusView?
) {

    /**
     * -1 marks everything pending at creation. init narrows it to 4 through invalidateAll.
     */
    var mDirtyFlags = -1L
    val mboundView3: ProgressBar

    /**
     * mapBindings finds 12 views. sViewsWithIds places the id-only views at indices 4 to 11, and
     * indices 0 to 3 are the views whose tags init clears.
     */
    constructor(component: androidx.databinding.DataBindingComponent?, root: View) :
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 12, null, sViewsWithIds))

    init {
        previewImageView.setTag(null)
        progressLayout.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        mboundView3 = bindings[3] as ProgressBar
        mboundView3.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val controllerState = mControllerState
        val maskState = mMaskState
        // Bits: 1 = controller state, 2 = mask state, 4 = full rebind
        val changed = 7L and dirtyFlags
        val loadingVisibility: Int
        var progressVisibility: Int
        if (changed != 0L) {
            progressVisibility = 8
            // A null controller state counts as loading (0). Otherwise only a resource with status
            // LOADING gives 0, and a null resource gives 8.
            loadingVisibility = if (controllerState != null) {
                val resource = controllerState.resource
                if (resource == null || resource.status != Status.LOADING) 8 else 0
            } else {
                0
            }
            // A missing mask state or a MaskResult.Progress result shows the progress layout; any
            // other result leaves it 8.
            if (maskState == null || maskState.maskResult is MaskResult.Progress) {
                progressVisibility = 0
            }
        } else {
            loadingVisibility = 0
            progressVisibility = 0
        }
        if (changed != 0L) {
            // Example: controller LOADING with a finished mask gives 0 and 8, so the preview
            // becomes 4 (invisible). Only when both are 8 is it 0 (visible).
            previewImageView.setVisibility(if (loadingVisibility == 0 || progressVisibility == 0) 4 else 0)
        }
        // A controller-only change (bit 1) skips this because progressVisibility depends only on
        // the mask state.
        if ((6L and dirtyFlags) != 0L) {
            progressLayout.setVisibility(progressVisibility)
        }
        // Runs only on a full rebind, since this color comes from a fixed resource, not from
        // either bound state.
        if ((dirtyFlags and 4L) != 0L) {
            val bar = mboundView3
            a20.i.f(bar, androidx.databinding.ViewDataBinding.getColorFromResource(bar, R.color.color_white))
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces pending bits 1 and 2 with 4. The 7 mask in executeBindings still recomputes
            // both inputs.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun o(state: MaskResultViewState?) {
        mMaskState = state
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyChange()
        requestRebind()
    }

    override fun p(controllerState: DripViewState?) {
        mControllerState = controllerState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.overlayViewContainer, 4)
            sViewsWithIds.put(R.id.overlayView, 5)
            sViewsWithIds.put(R.id.onBoardingGestureView, 6)
            sViewsWithIds.put(R.id.rewardedAndPlusView, 7)
            sViewsWithIds.put(R.id.cancelApplyHolder, 8)
            sViewsWithIds.put(R.id.imageViewCancel, 9)
            sViewsWithIds.put(R.id.imageViewApply, 10)
            sViewsWithIds.put(R.id.dripControllerView, 11)
        }
    }
}
