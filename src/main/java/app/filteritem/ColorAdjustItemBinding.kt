/*
 * Binds an AdjustItemViewState to a row made of a container, an icon and a label. setModel and
 * invalidateAll set bits in dirtyFlags under the object's lock and then ask for a rebind.
 * executeBindings later takes and clears those bits and pushes the model's icon, text, selection
 * colors and progress state onto the views. Bit 0x1 marks a new model, and bit 0x2 marks a full
 * refresh.
 */
package app.filteritem

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adjust.AdjustItemViewState
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.imagefilterlib.R
import androidx.core.content.ContextCompat

class ColorAdjustItemBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any>,
) : ToolBindingBase(view, 0, component) {

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 4, null, null)
    )

    /**
     * Starts at -1 so that every bit is dirty before the first bind, and hasPendingBindings
     * reports true until executeBindings clears it to 0.
     */
    var dirtyFlags: Long = -1L
    val container: View
    val icon: AppCompatImageView
    val label: AppCompatTextView

    /**
     * bindings holds the four views returned by mapBindings, with the root LinearLayout at index
     * 0. Each view's tag is cleared, the root is tagged with this binding, and invalidateAll
     * queues the first bind.
     */
    init {
        (bindings[0] as LinearLayout).tag = null
        container = bindings[1] as View
        container.tag = null
        icon = bindings[2] as AppCompatImageView
        icon.tag = null
        label = bindings[3] as AppCompatTextView
        label.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns the value rather than ORing it, so a pending 0x1 bit is replaced. Both bits
            // still pass the 0x3 test in executeBindings, so the views are rebound either way.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setModel(model: AdjustItemViewState?) {
        this.model = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        // notifyChange() runs after the flag is set and before the rebind is requested.
        notifyChange()
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are read and cleared in one locked step. A setModel call that lands during the
        // bind sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val model: AdjustItemViewState? = model
        val containerVisibility: Int
        var iconDrawableRes = 0
        var colorAdjustItemTint = 0
        var containerVisibility1 = 0
        var colorAdjustItemSelectedTint: Int = 0
        var adjustTextString: String? = null
        // With a null model the defaults are applied: visibility 0 is View.VISIBLE, resource 0
        // clears the icon, color 0 is transparent and the label text is null.
        if (dirtyFlags and 0x3 != 0L) {
            if (model != null) {
                iconDrawableRes = model.adjustIconDrawableRes
                // The icon tint and the label text color are picked from the same selected or
                // unselected color resource, so the two always match.
                colorAdjustItemTint = if (model.isSelected) {
                    ContextCompat.getColor(
                        root.context,
                        R.color.colorAdjustItemSelectedTint
                    )
                } else {
                    ContextCompat.getColor(
                        root.context,
                        R.color.colorAdjustItemUnselectedTint
                    )
                }
                colorAdjustItemSelectedTint = if (model.isSelected) {
                    ContextCompat.getColor(
                        root.context,
                        R.color.colorAdjustItemSelectedTint
                    )
                } else {
                    ContextCompat.getColor(
                        root.context,
                        R.color.colorAdjustItemUnselectedTint
                    )
                }
                adjustTextString = root.context.getString(
                    model.adjustTextStringRes
                )
                // INVISIBLE rather than GONE hides the container but keeps its space in the
                // layout.
                if (model.hasProgressChanged()) {
                    containerVisibility = View.VISIBLE
                } else {
                    containerVisibility = View.INVISIBLE
                }
                containerVisibility1 = containerVisibility
            }
        }
        if (dirtyFlags and 0x3 != 0L) {
            container.visibility = containerVisibility1
            icon.setImageResource(iconDrawableRes)
            ImageViewCompat.setImageTintList(
                icon,
                ColorStateList.valueOf(
                    colorAdjustItemTint
                )
            )
            TextViewBindingAdapter.setText(label, adjustTextString)
            label.setTextColor(colorAdjustItemSelectedTint)
        }
    }
}
