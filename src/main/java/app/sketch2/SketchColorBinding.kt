/*
 * Data-binding class for one sketch color swatch: bindColorItemState stores a
 * SketchColorItemViewState and raises bit 0x1, and invalidateAll sets 0x2. executeBindings shows
 * the icon and divider only for a selected item and hands the state to the color view for
 * painting.
 */
package app.sketch2

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.colorview.SketchColorView

class SketchColorBinding constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    backImage: AppCompatImageView,
    panelBackImage: FrameLayout,
    sketchColorView: SketchColorView,
    viewAlpha: View
) : SketchColorItemBinding(
    bindingComponent,
    root,
    backImage,
    panelBackImage,
    sketchColorView,
    viewAlpha
) {
    /**
     * Starts at 0, so nothing is pending until a state is bound or invalidateAll runs.
     */
    var dirtyFlags : Long = 0

    override fun executeBindings() {
        val dirtyFlagsCopy: Long
        synchronized(this) {
            dirtyFlagsCopy = dirtyFlags
            dirtyFlags = 0
        }

        val colorItemState = colorItemState

        var colorViewVisibility = 0

        if (dirtyFlagsCopy and 0x3L != 0L) {
            if(colorItemState != null) {
                colorViewVisibility =
                    if (colorItemState.isSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
        // executeWith
        if (dirtyFlagsCopy and 0x3L != 0L) {
            icon.setVisibility(colorViewVisibility)
            if (colorItemState != null) {
                // setPaints is posted to the view's message queue, so it runs later on the UI
                // thread; the captured local keeps the state seen in this pass, and a null state
                // leaves the current paints as they are.
                colorView.post { colorView.setPaints(colorItemState) }
            }

            divider.setVisibility(colorViewVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            dirtyFlags.let {
                return it != 0L
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind();
    }

    override fun bindColorItemState(colorItemState: SketchColorItemViewState?) {
        this.colorItemState = colorItemState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyChange()
        requestRebind()
    }
}
