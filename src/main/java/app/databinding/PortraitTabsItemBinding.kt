/*
 * Loads the main portrait tabs into the tab layout from a portrait controller initial state,
 * through a call to q0_2.q that is given the tab layout and a loading lambda. setPortraitState ORs
 * bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the flags under the lock,
 * then reloads when either bit is set. The selection views and the tab layout are passed in
 * already built through the public constructor.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.compose.ui.platform.q0_2
import com.google.android.material.tabs.TabLayout
import com.elvalia.portraitlib.PortraitControllerInitialViewState
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.loadPortraitMainTabs
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView

class PortraitTabsItemBinding(
    d_: androidx.databinding.DataBindingComponent?,
    view: View,
    colorSelectionView: ColorSelectionView,
    imagePortraitSelectionView: ImagePortraitSelectionView,
    tabLayout: TabLayout
) : PortraitSelectionBinding(
    d_, view, colorSelectionView, imagePortraitSelectionView, tabLayout
) {

    /**
     * Starts at zero, unlike the other bindings. A pass runs only after invalidateAll() or a setter marks it
     * dirty.
     */
    @JvmField
    var dirtyFlags = 0L

    override fun setPortraitState(portraitState: PortraitControllerInitialViewState?) {
        this.portraitState = portraitState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed; since 0x2 is in mask 0x3, this alone forces a reload.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun executeBindings() {

        val dirtyFlags =
            synchronized(this) {
                val currentDirtyFlags = dirtyFlags
                dirtyFlags = 0L
                currentDirtyFlags
            }
        val portraitState = portraitState

        // Bind the tabs to the current portrait state
        if (dirtyFlags and 0x3L != 0L) {
            // The lambda captures the local copy taken above, which may be null when no state has
            // been set.
            q0_2.q(
                tabLayout
            ) { loadPortraitMainTabs(tabLayout, portraitState) }
        }
    }

    companion object {
        /**
         * Public table placing the two selection view ids at slots 2 and 3.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.imagePortraitSelectionView, 2)
            sViewsWithIds.put(R.id.colorSelectionView, 3)
        }
    }
}
