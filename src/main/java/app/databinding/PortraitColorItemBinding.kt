/*
 * Builds the look of one color picker item from its state: a selection border, an outer
 * rounded-rectangle gradient, an inner oval gradient and the container's opacity. setItem ORs bit
 * 0x1 into the dirty flags and invalidateAll sets 0x2, and each of them requests a rebind.
 * executeBindings takes and clears the flags under the lock, then rebuilds every drawable when
 * either bit is set. The init block takes its four views from the mapped slots, clears their tags
 * and invalidates, so the first pass uses whatever item is set by then.
 */
package app.databinding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import colorpicker.ColorPickerItemViewState
import com.elvalia.portraitlib.DimenRes
import com.elvalia.portraitlib.DrawableRes

class PortraitColorItemBinding private constructor(
    d_: androidx.databinding.DataBindingComponent?, view: View, os: Array<Any?>
) : ItemBindingBase(view, 0, d_) {

    // views
    val container: RelativeLayout
    val selectedBorder: View
    val outerColorView: AppCompatImageView
    val innerColorView: AppCompatImageView

    // variables
    private var dirtyFlags: Long = -0x1L

    constructor(
        d_: androidx.databinding.DataBindingComponent?, view: View
    ) : this(d_, view, ViewDataBinding.mapBindings(d_, view, 4, null, null))

    init {
        container = os[0] as RelativeLayout
        container.setTag(null)
        selectedBorder = os[1] as View
        selectedBorder.setTag(null)
        outerColorView = os[2] as AppCompatImageView
        outerColorView.setTag(null)
        innerColorView = os[3] as AppCompatImageView
        innerColorView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun setItem(item: ColorPickerItemViewState?) {
        this.item = item
        synchronized(this) {
            // ORed rather than assigned, so a pending 0x2 from invalidateAll is kept.
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, which drops other pending bits; 0x2 alone still forces the full pass
            // because every view update checks mask 0x3.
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
        // Taking and clearing the flags inside one lock means a setter that runs during this pass
        // marks a later pass instead of being lost.
        val dirtyFlags = synchronized(this) {
            val currentDirtyFlags = dirtyFlags
            dirtyFlags = 0L
            currentDirtyFlags
        }
        val item = item
        var selectedDrawable: Drawable? = null
        var alpha = 0f
        var innerDrawable: GradientDrawable? = null
        var outerDrawable: GradientDrawable? = null
        // With a null item the defaults are applied below: alpha 0 hides the container and all
        // three backgrounds are cleared.
        if (dirtyFlags and 0x3L != 0L && item != null) {
            val context = root.context
            selectedDrawable = if (item.isSelected) {
                ContextCompat.getDrawable(
                    context, DrawableRes.stroke_selected_color
                )
            } else {
                null
            }
            // An item that cannot be selected is drawn at half opacity.
            alpha = if (item.selectable) 1f else 0.5f

            // Oval filled with the inner gradient
            val portraitColorInnerColor = item.portraitColor.innerColor
            // Each colorList string goes through Color.parseColor, which throws
            // IllegalArgumentException on a value it cannot parse, so the exception leaves this
            // pass before any view is updated.
            innerDrawable = GradientDrawable(
                orientation(portraitColorInnerColor.angle),
                portraitColorInnerColor.colorList.map { Color.parseColor(it) }.toIntArray()
            )
            innerDrawable.shape = GradientDrawable.OVAL

            // Rounded rectangle filled with the outer gradient
            val portraitColorOuterColor = item.portraitColor.outerColor
            outerDrawable = GradientDrawable(
                orientation(portraitColorOuterColor.angle),
                portraitColorOuterColor.colorList.map { Color.parseColor(it) }.toIntArray()
            )
            outerDrawable.shape = GradientDrawable.RECTANGLE
            outerDrawable.cornerRadius =
                root.context.resources.getDimension(DimenRes.sizePortraitColorRadius)
        }
        if (dirtyFlags and 0x3L != 0L) {
            // Opacity is applied only when the build SDK is 11 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                container.setAlpha(alpha)
            }
            selectedBorder.setBackground(selectedDrawable)
            outerColorView.setBackground(outerDrawable)
            innerColorView.setBackground(innerDrawable)
        }
    }

    companion object {
        /**
         * Maps an angle in degrees to a gradient direction, for example 90 to RIGHT_LEFT; only the
         * seven listed values match, so 315, 30 or -45 all give TL_BR.
         */
        private fun orientation(angle: Int): GradientDrawable.Orientation {
            return when (angle) {
                0 -> GradientDrawable.Orientation.TOP_BOTTOM
                45 -> GradientDrawable.Orientation.TR_BL
                90 -> GradientDrawable.Orientation.RIGHT_LEFT
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.BOTTOM_TOP
                225 -> GradientDrawable.Orientation.BL_TR
                270 -> GradientDrawable.Orientation.LEFT_RIGHT
                else -> GradientDrawable.Orientation.TL_BR
            }
        }
    }
}
