/*
 * Binds a ColorStrokeItemViewState to a stroke-color swatch. The secondary image shows the stroke
 * style's shader as a gradient, a rounded bitmap, or the none icon. The primary image is INVISIBLE
 * unless the item is selected. Calls must go through setViewModel or invalidateAll so that a bit
 * is recorded. executeBindings acts only on recorded bits, and the corner radii follow bit 2
 * alone.
 */
package app.binding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.databinding.DataBindingComponent
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import iu.DimenIds
import iu.DrawableIds
import com.elvalia.texteditorlib.ui.util.binding.setShapeCornerSize
import app.textstyle2.ColorStrokeItemViewState

class ColorStrokeItemBinding private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>
) : SimpleBaseBinding(view, 0, component) {
    /**
     * The value -1 lasts only until init, where invalidateAll overwrites it with 2.
     */
    var mDirtyFlags: Long = -1L
    val imageStrokeColorPrimary: ShapeableImageView = os[1] as ShapeableImageView

    val imageStrokeColorSecondary: ShapeableImageView = os[2] as ShapeableImageView

    init {
        (os[0] as RelativeLayout).tag = null
        imageStrokeColorPrimary.tag = null
        imageStrokeColorSecondary.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Maps exactly three views. Slot 0 is cast to RelativeLayout and slots 1 and 2 to
     * ShapeableImageView, so a different layout shape fails at construction.
     */
    constructor(component: DataBindingComponent?, @NonNull view: View) : this(
        component,
        view,
        mapBindings(
            component, view, 3, null, null
        )
    )

    override fun executeBindings() {
        val dirtyFlags: Long
        // Takes the pending bits and zeroes them under the lock, so concurrent setters are neither
        // lost nor applied twice.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val colorStrokeItemViewModel = viewModel

        var numColorStrokeItemViewModelIsSelectedAndColorStrokeItemViewModelAndVisibility = 0
        var drawableColorStrokeItemViewModelStyleDataShaderDataAndColorStrokeItemViewModelSelectedColorAndColorSecondary: Drawable? =
            null

        // Bit 1 or bit 2 rebuilds the swatch. For example, a view model set after the first bind
        // leaves flags at 1, which passes this test.
        if (dirtyFlags and 3 != 0L) {
            if (colorStrokeItemViewModel != null) {
                val localContext = root.context
                val styleData = colorStrokeItemViewModel.styleData
                val shaderData = styleData.shaderData
                drawableColorStrokeItemViewModelStyleDataShaderDataAndColorStrokeItemViewModelSelectedColorAndColorSecondary =
                    when (shaderData) {
                        is ShaderData.Color -> GradientDrawable().apply {
                            // Each entry goes through Color.parseColor, so one unreadable hex
                            // string makes the whole pass throw.
                            val colorIntArray = IntArray(shaderData.colorHexArray.size)
                            shaderData.colorHexArray.forEachIndexed { index, colorHex ->
                                colorIntArray[index] = Color.parseColor(colorHex)
                            }
                            colors = colorIntArray
                            orientation = GradientDrawable.Orientation.TL_BR
                        }

                        is ShaderData.Pattern -> RoundedBitmapDrawableFactory.create(
                            localContext.resources, shaderData.bitmap
                        )

                        else -> ResourcesCompat.getDrawable(
                            localContext.resources, DrawableIds.ic_text_color_none, null
                        )
                    }

                // With a null view model the values stay 0 and null.
                numColorStrokeItemViewModelIsSelectedAndColorStrokeItemViewModelAndVisibility =
                    if (!colorStrokeItemViewModel.isSelected) View.INVISIBLE else View.VISIBLE

            }
        }

        // Both views are written together. A cleared view model yields visibility 0 and a null
        // background.
        if (dirtyFlags and 3 != 0L) {
            imageStrokeColorPrimary.visibility =
                numColorStrokeItemViewModelIsSelectedAndColorStrokeItemViewModelAndVisibility
            imageStrokeColorSecondary.background =
                drawableColorStrokeItemViewModelStyleDataShaderDataAndColorStrokeItemViewModelSelectedColorAndColorSecondary
        }
        // Runs only on a full refresh. For example, flags 3 applies both the swatch and the radii,
        // while flags 1 applies only the swatch.
        if (dirtyFlags and 2L != 0L) {
            setShapeCornerSize(
                imageStrokeColorPrimary,
                imageStrokeColorPrimary.resources.getDimension(DimenIds.size_color_stroke_item_radius)
            )
            setShapeCornerSize(
                imageStrokeColorSecondary,
                imageStrokeColorSecondary.resources.getDimension(DimenIds.size_color_stroke_item_radius)
            )
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Setting exactly 2 discards any pending bit 1, but the mask-3 branch still rebinds the
     * current view model.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Stores the state, sets bit 1, calls notifyChange, and schedules a rebind. The state may be
     * null.
     */
    override fun setViewModel(@Nullable colorStrokeItemViewState: ColorStrokeItemViewState?) {
        viewModel = colorStrokeItemViewState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

}
