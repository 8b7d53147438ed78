/*
 * Applies a SketchModeItemViewState to a SketchModeView. The selection flag shows or hides the
 * stroke divider, the sketch mode shows or hides the icon, and the image resource is handed to the
 * view. bindModeItemState and invalidateAll set dirty bits 1 and 2 under the lock and request a
 * rebind. executeBindings then reads and clears those bits before writing the views.
 */
package app.sketch2

import android.view.View
import androidx.databinding.DataBindingComponent
import com.elvalia.imagesketchlib.sketchmodeview.SketchModeView
import app.sketch3.SketchModeItemViewState
import com.elvalia.imagesketchlib.SketchMode

class SketchModeBinding(
    component: DataBindingComponent?,
    view: View,
    modeView: SketchModeView
) : SketchModeItemBinding(component, view, modeView) {

    var dirtyFlags: Long = 0

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var int = 0
        var int2 = 0
        var int3 = 0
        val sketchModeItemState = this.modeItemState
        // Either bit triggers the whole update; no field is checked on its own, so all three view
        // properties are written together.
        var dirtyFlagsLongConst = dirtyFlags and 3
        if (dirtyFlagsLongConst != 0L) {
            if (sketchModeItemState != null) {
                val isSelected = sketchModeItemState.isSelected

                val visibility: Int
                if (isSelected) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }

                val sketchModeImageRes = sketchModeItemState.sketchModeImageRes
                val visibility2: Int
                // Only SKETCH_NONE hides the icon; every other mode shows it, and both branches
                // set the image and the divider the same way.
                when (sketchModeItemState.sketchMode) {
                    SketchMode.SKETCH_NONE -> {
                        visibility2 = View.GONE
                        int2 = sketchModeImageRes
                        int = visibility2
                        int3 = visibility
                    }
                    else -> {
                        visibility2 = View.VISIBLE
                        int2 = sketchModeImageRes
                        int = visibility2
                        int3 = visibility
                    }
                }
            }
        }
        // A null state leaves all three values at 0, which is View.VISIBLE for both views and
        // resource 0 for the image.
        if (dirtyFlagsLongConst != 0L) {
            this.modeView.binding.strokeDivider.setVisibility(int3)
            this.modeView.binding.icon.setVisibility(int)
            this.modeView.setSketchModeImage(int2)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so a pending bit 1 is replaced; the mask in
            // executeBindings still counts 2 as work.
            dirtyFlags = 2
        }
        requestRebind()
    }

    override fun bindModeItemState(sketchModeItemState: SketchModeItemViewState?) {
        this.modeItemState = sketchModeItemState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        super.requestRebind()
    }
}
