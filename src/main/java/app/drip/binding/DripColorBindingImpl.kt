/*
 * Binds a color-picker item to a swatch row: the item's drip color becomes a square-cornered
 * gradient drawable for the image view's background, and its selectable flag sets the row's alpha.
 * setItem and invalidateAll set dirty bits under the instance lock and ask the binding library to
 * rebind. Later, executeBindings takes and clears those bits and updates views only when bit 1 or
 * bit 2 was set. The public constructor maps the root view into two slots before the fields read
 * them.
 */
package app.drip.binding

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import colorpresets.ColorPickerItemViewState
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor

class DripColorBindingImpl private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : ToolbarBinding(view, 0, component) {
    /**
     * Starts at -1 so every bit reads as dirty; the init block below runs after this initializer
     * and replaces it with 2. Bit 1 marks a new item, bit 2 a full refresh.
     */
    var localDirtyFlags: Long = -1L

    /**
     * Slot 0 of the mapped views; the cast throws ClassCastException if the layout puts another
     * view type there.
     */
    val textProperty: LinearLayout = bindings[0] as LinearLayout
    val backgroundProperty: AppCompatImageView = bindings[1] as AppCompatImageView

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(
            component,
            view,
            2,
            null,
            null
        )
    )

    init {
        textProperty.tag = null
        backgroundProperty.tag = null
        // Registers this binding on the root view so the library can look it up from that view.
        setRootTag(view)
        // Replaces the -1 start value with 2 and schedules the first executeBindings pass.
        invalidateAll()
    }

    override fun setItem(item: ColorPickerItemViewState?) {
        this.item = item
        synchronized(this) {
            // OR keeps a pending refresh from invalidateAll, e.g. 2 or 1 gives 3.
            localDirtyFlags = localDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * True from construction until the first executeBindings pass clears the mask.
     */
    override fun hasPendingBindings() = synchronized(this) {
        localDirtyFlags != 0L
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 3 becomes 2; both pass the mask of 3 in
            // executeBindings.
            localDirtyFlags = 2
        }
        requestRebind()
    }

    override fun executeBindings() {
        var localItemBinderAlpha = 0F
        var localItemBinderDripColorGradientDrawable: GradientDrawable? = null
        val localOldValue: Long
        var localDirtyFlags: Long
        // Reading and zeroing under one lock means a setItem during this pass raises a fresh bit
        // and gets its own rebind.
        synchronized(this) {
            localDirtyFlags = this.localDirtyFlags
            localOldValue = 0L
            this.localDirtyFlags = localOldValue
        }
        // Read once so the whole pass works on one item.
        val dripColorItem = item
        // If the item is null, the locals keep alpha 0 and a null drawable, so the block below
        // makes the row transparent and clears the background.
        if (localDirtyFlags and 3L != localOldValue && dripColorItem != null) {
            localItemBinderAlpha = if (dripColorItem.selectable) 1.0f else 0.5f
            val localItemBinderDripColor: DripColor = dripColorItem.dripColor
            val localItemBinderDripColorAngleInt = localItemBinderDripColor.angle
            val localItemBinderGradientDrawableOrientationValue: GradientDrawable.Orientation
            // Only 0, 45, 90, 135, 180, 225 and 270 map exactly; any other angle, such as 315 or
            // 30, falls to TL_BR.
            if (localItemBinderDripColorAngleInt == 0) {
                localItemBinderGradientDrawableOrientationValue =
                    GradientDrawable.Orientation.TOP_BOTTOM
            } else if (localItemBinderDripColorAngleInt == 45) {
                localItemBinderGradientDrawableOrientationValue = GradientDrawable.Orientation.TR_BL
            } else if (localItemBinderDripColorAngleInt == 90) {
                localItemBinderGradientDrawableOrientationValue =
                    GradientDrawable.Orientation.RIGHT_LEFT
            } else if (localItemBinderDripColorAngleInt == 135) {
                localItemBinderGradientDrawableOrientationValue = GradientDrawable.Orientation.BR_TL
            } else if (localItemBinderDripColorAngleInt == 180) {
                localItemBinderGradientDrawableOrientationValue =
                    GradientDrawable.Orientation.BOTTOM_TOP
            } else if (localItemBinderDripColorAngleInt == 225) {
                localItemBinderGradientDrawableOrientationValue = GradientDrawable.Orientation.BL_TR
            } else if (localItemBinderDripColorAngleInt == 270) {
                localItemBinderGradientDrawableOrientationValue =
                    GradientDrawable.Orientation.LEFT_RIGHT
            } else {
                localItemBinderGradientDrawableOrientationValue = GradientDrawable.Orientation.TL_BR
            }
            val localItemBinderDripColorColorList: MutableList<String> = localItemBinderDripColor.colorList
            // One slot per string, e.g. two hex strings give a two-stop gradient in list order
            // along the chosen orientation; Color.parseColor throws IllegalArgumentException on an
            // unknown string.
            val localItemBinderDripColorColorListColorsArray = IntArray(localItemBinderDripColorColorList.size)
            // Parse each hex color of the drip color into the gradient colors
            localItemBinderDripColorColorList.forEachIndexed { index, hexColor ->
                localItemBinderDripColorColorListColorsArray[index] = Color.parseColor(hexColor)
            }
            localItemBinderDripColorGradientDrawable =
                GradientDrawable(
                    localItemBinderGradientDrawableOrientationValue,
                    localItemBinderDripColorColorListColorsArray
                )
            if (dripColorItem.isSelected) {
                // Selected swatch gets an 8-pixel white border; width 0 shows none.
                localItemBinderDripColorGradientDrawable.setStroke(8, Color.WHITE)
            } else {
                localItemBinderDripColorGradientDrawable.setStroke(0, Color.WHITE)
            }
            localItemBinderDripColorGradientDrawable.shape = GradientDrawable.RECTANGLE
            // Eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left; all zero keeps every corner square.
            localItemBinderDripColorGradientDrawable.cornerRadii =
                floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        }
        if (localDirtyFlags and 3L != 0L) {
            // View.setAlpha exists only from API 11.
            if (Build.VERSION.SDK_INT >= 11) {
                textProperty.alpha = localItemBinderAlpha
            }
            // Also runs for a null item, so a null drawable removes the previous background.
            backgroundProperty.background = localItemBinderDripColorGradientDrawable
        }
    }
}
