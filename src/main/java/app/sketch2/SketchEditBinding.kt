/*
 * Keeps a sketch edit screen's views in step with a SketchEditViewState by recoloring two buttons.
 * bindEditViewState stores the state and sets dirty bit 1, and invalidateAll sets bit 2; both then
 * ask for a rebind. executeBindings takes and clears the flags under the lock and, if either bit
 * is set, picks a white or passive color for each button from the brush type. The lock on this
 * binding guards dirtyFlags between those callers and the rebind.
 */
package app.sketch2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.editview.SketchEditViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerLayout
import com.elvalia.imagesketchlib.sketchview.BrushType
import androidx.core.content.ContextCompat

class SketchEditBinding(
    component: DataBindingComponent?,
    root: View,
    clearHolder: FrameLayout,
    undoButton: AppCompatImageView,
    redoButton: AppCompatImageView,
    closeButton: AppCompatImageView,
    paintHolder: LinearLayout,
    imgBack: FrameLayout,
    progressControllerLayout: ProgressControllerLayout,
    sketchRecyclerView: RecyclerView
) : ProgressControllerBinding(
    component,
    root,
    clearHolder,
    undoButton,
    redoButton,
    closeButton,
    paintHolder,
    imgBack,
    progressControllerLayout,
    sketchRecyclerView
) {
    /**
     * Maps view ids to the fixed numbers 3 through 7 in one table shared by every instance, filled
     * once when the class loads.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.clearHolder, 3)
            sViewsWithIds.put(R.id.paintHolder, 4)
            sViewsWithIds.put(R.id.imgBack, 5)
            sViewsWithIds.put(R.id.sketchRecyclerView, 6)
            sViewsWithIds.put(R.id.progressControllerLayout, 7)
        }
    }

    /**
     * Bit 1 means a new state was bound and bit 2 means everything was invalidated; 0 means no
     * update is pending.
     */
    var dirtyFlags: Long = 0

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var int = 0
        var int2 = 0
        val sketchEditViewState = this.editViewState
        // Masks the two known bits, so bound (1), invalidated (2) or both (3) all lead to an
        // update.
        var dirtyFlagsLongConst = dirtyFlags and 3
        if (dirtyFlagsLongConst != 0L) {
            if (sketchEditViewState != null) {
                var context = this.root.getContext()
                val ordinal = sketchEditViewState.brushType.ordinal
                // White only for the CLEAR brush and the passive color for every other type.
                int = if (sketchEditViewState.brushType != BrushType.CLEAR) {
                    ContextCompat.getColor(context, R.color.passive_brush_type_color)
                } else {
                    ContextCompat.getColor(context, R.color.color_white)
                }
                context = this.root.getContext()
                // Chooses by ordinal, so white goes to whichever brush type sits at position 1 in
                // BrushType.
                if (sketchEditViewState.brushType.ordinal != 1) {
                    int2 = ContextCompat.getColor(context, R.color.passive_brush_type_color)
                } else {
                    int2 = ContextCompat.getColor(context, R.color.color_white)
                }
            }
        }
        // With a null state both colors stay 0 but are still applied.
        if (dirtyFlagsLongConst != 0L) {
            x0_2.i(this.redoButton, int)
            x0_2.i(this.closeButton, int2)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2
        }
        requestRebind()
    }

    override fun bindEditViewState(sketchEditViewState: SketchEditViewState?) {
        this.editViewState = sketchEditViewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        super.requestRebind()
    }
}
