/*
 * Binds a drip controller view state into the tab layout. o stores the state, sets dirty bit 1 and
 * asks for a rebind, while invalidateAll sets bit 2. executeBindings then takes and clears the
 * bits under the object's lock, and if either bit was set it hands the tab layout and state to
 * q0_2.q as a new DripTabInitializer. hasPendingBindings reports whether any bit is still set.
 */
package app.drip.binding

import android.util.SparseIntArray
import android.view.View
import androidx.compose.ui.platform.q0_2
import com.elvalia.imagedriplib.DripControllerInitialViewState
import com.elvalia.imagedriplib.DripTabInitializer
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.util.view.SelectableTabLayout
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionView

/**
 * Binds the drip controller initial state into the tab layout; no other view is updated from
 * state.
 */
class DripControllerSelectionBinding(
    component: androidx.databinding.DataBindingComponent?,
    root: View?,
    backgroundSelectionView: ImageBackgroundSelectionView?,
    colorPickerRecyclerView: ColorPickerRecyclerView?,
    dripSelectionView: DripSelectionView?,
    tabLayout: SelectableTabLayout?
) : BackgroundSelectionBinding2(
    component,
    root,
    backgroundSelectionView,
    colorPickerRecyclerView,
    dripSelectionView,
    tabLayout
) {

    /**
     * Starts at 0, unlike the other bindings, so nothing is bound until j or o sets a bit.
     */
    var mDirtyFlags = 0L

    override fun executeBindings() {
        // Read and clear under the lock so updates during binding are not dropped.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // The state is read after the flags are cleared, so a state stored by o at this point is
        // used either here or by the pass that o's own flag schedules.
        val state = mState
        // Either a state change (1) or a full rebind (2) reinitialises the tabs, even when the
        // state is null.
        if ((dirtyFlags and 3L) != 0L) {
            val layout = tabLayout
            // A new initializer is built on every pass, holding the state read above rather than a
            // later one.
            q0_2.q(layout, DripTabInitializer(layout, state))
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
            // This assigns 2 instead of OR-ing, which drops a pending 1, but either bit rebinds
            // the tabs with the current state, so no state change is lost.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Storing the state before flagging ensures the scheduled pass reads it.
     */
    override fun o(state: DripControllerInitialViewState?) {
        mState = state
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        // Observers are notified before the bind is scheduled, and the tabs update only when that
        // bind runs.
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Runs once per class load, filling the shared id-to-index table that all instances read.
         */
        init {
            sViewsWithIds.put(R.id.dripSelectionView, 2)
            sViewsWithIds.put(R.id.backgroundSelectionView, 3)
            sViewsWithIds.put(R.id.colorPickerRecyclerView, 4)
        }
    }
}
