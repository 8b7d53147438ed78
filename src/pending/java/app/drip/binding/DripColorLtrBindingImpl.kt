/*
 * Binds a color-picker item to a swatch row whose gradient background is rounded on one side only.
 * The side comes from the integer resource layoutDirectionRotation: 0 rounds the top-right and
 * bottom-right corners, and any other value rounds the top-left and bottom-left. setItem and
 * invalidateAll set dirty bits under the instance lock and request a rebind. Later,
 * executeBindings takes and clears those bits and rebuilds alpha and background. The constructor
 * maps three slots, and the companion's id map puts the startSpace view in slot 2.
 */
package app.drip.binding

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import colorpresets.ColorPickerItemViewState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor

/**
 * 레이아웃 방향에 따라 둥근 각도 다르게 바인딩 적용
 */
class DripColorLtrBindingImpl private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : FooterBinding(view, 0, component) {
    init {
        // Runs before the other initializers and only checks the type: ClassCastException if slot
        // 2 is not a Space. The view is not kept.
        bindings[2] as Space
    }

    /**
     * Starts at -1 so every bit reads dirty; the later init block sets it to 2. Bit 1 marks a new
     * item, bit 2 a full refresh.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Slots 0 and 1 are cast directly, so a layout with other view types fails at construction.
     */
    val textProperty: LinearLayout = bindings[0] as LinearLayout
    val backgroundProperty: AppCompatImageView = bindings[1] as AppCompatImageView

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(
            component, view, 3,
            null, sViewsWithIds
        )
    )

    init {
        textProperty.tag = null
        backgroundProperty.tag = null

        // Registers this binding on the root view so the library can look it up from it.
        setRootTag(view)
        // Must come after the field initializers above, since the pass it schedules reads
        // textProperty and backgroundProperty.
        invalidateAll()
    }

    override fun setItem(item: ColorPickerItemViewState?) {
        this.item = item
        synchronized(this) {
            // OR keeps a pending refresh, e.g. 2 or 1 gives 3.
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * True until an executeBindings pass has cleared the mask.
     */
    override fun hasPendingBindings() = synchronized(this) {
        mDirtyFlags != 0L
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 3 becomes 2, and both still pass the mask of 3.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun executeBindings() {
        var localItemBinderAlpha = 0F
        var localItemBinderDripColorGradientDrawable: GradientDrawable? = null
        val localOldValue: Long
        val localDirtyFlags: Long
        // Taking and zeroing under one lock means a setItem during this pass raises a new bit and
        // a new rebind.
        synchronized(this) {
            localDirtyFlags = mDirtyFlags
            localOldValue = 0L
            mDirtyFlags = localOldValue
        }
        val dripColorItem = item
        // For a null item, the locals stay at alpha 0 and a null drawable, so the row goes
        // transparent and loses its background.
        if (localDirtyFlags and 3L != localOldValue && dripColorItem != null) {
            // Non-selectable swatches are drawn at half opacity.
            localItemBinderAlpha = if (dripColorItem.selectable) 1.0f else 0.5f
            // Context of the root view; it supplies the radius and rotation resources below.
            val localItemBinderContext = root.context
            val localItemBinderDripColor: DripColor = dripColorItem.dripColor
            val localItemBinderDripColorAngleInt = localItemBinderDripColor.angle
            val localItemBinderGradientDrawableOrientationValue: GradientDrawable.Orientation
            // Multiples of 45 from 0 to 270 map exactly; any other angle, such as 315, falls to
            // TL_BR.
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
            // One stop per string in list order; Color.parseColor throws IllegalArgumentException
            // on a string it cannot parse, ending the pass.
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
            if (dripColorItem.selected) {
                // 8-pixel white border when selected; width 0 shows none.
                localItemBinderDripColorGradientDrawable.setStroke(8, Color.WHITE)
            } else {
                localItemBinderDripColorGradientDrawable.setStroke(0, Color.WHITE)
            }
            localItemBinderDripColorGradientDrawable.shape = GradientDrawable.RECTANGLE
            // getDimension returns pixels, already scaled for the screen density.
            val localItemBinderContextResourcesGetDimension =
                localItemBinderContext.getResources().getDimension(R.dimen.sizeDripColorRadius)
            val localItemBinderContextResources = localItemBinderContext.getResources()

            // The rounded side follows the layout direction rotation
            if (localItemBinderContextResources.getInteger(R.integer.layoutDirectionRotation) == 0) {
                // Radius pairs run top-left, top-right, bottom-right, bottom-left, so this rounds
                // only the two right-hand corners.
                localItemBinderDripColorGradientDrawable.cornerRadii =
                    floatArrayOf(
                        0.0f,
                        0.0f,
                        localItemBinderContextResourcesGetDimension,
                        localItemBinderContextResourcesGetDimension,
                        localItemBinderContextResourcesGetDimension,
                        localItemBinderContextResourcesGetDimension,
                        0.0f,
                        0.0f
                    )
            } else {
                // Rounds only top-left and bottom-left, for any rotation value other than 0.
                localItemBinderDripColorGradientDrawable.cornerRadii =
                    floatArrayOf(
                        localItemBinderContextResourcesGetDimension,
                        localItemBinderContextResourcesGetDimension,
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        localItemBinderContextResourcesGetDimension,
                        localItemBinderContextResourcesGetDimension
                    )
            }
        }
        if (localDirtyFlags and 3L != 0L) {
            // View.setAlpha exists only from API 11.
            if (Build.VERSION.SDK_INT >= 11) {
                textProperty.alpha = localItemBinderAlpha
            }
            // Also runs for a null item, clearing the old background.
            backgroundProperty.background = localItemBinderDripColorGradientDrawable
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Slot 2 matches the init block's Space cast and the slot count of 3 passed to
            // mapBindings.
            sViewsWithIds.put(R.id.startSpace, 2)
        }
    }
}
