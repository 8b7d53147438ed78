/*
 * Shows a background-style swatch built from two images: the secondary image's background displays
 * the style's shader, and the primary image is visible only while the item is selected.
 * setViewModel and invalidateAll only record work as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, then writes just the views they cover. Bit 1
 * means a new view model and bit 2 a full refresh, and only bit 2 also sets the corner radius of
 * both images.
 */
package app.binding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import iu.DimenIds
import iu.DrawableIds
import com.elvalia.texteditorlib.ui.util.binding.setShapeCornerSize
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundItemViewState

class ColorBackgroundItemBinding private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>
) : ColorItemBaseBinding(view, 0, component) {
    /**
     * Pending-work bits, read and written under this object's lock. It starts as -1, with every
     * bit set, but the init block then replaces it with 2 through invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    val imageColorPrimary: ShapeableImageView = os[1] as ShapeableImageView

    val imageColorSecondary: ShapeableImageView = os[2] as ShapeableImageView

    init {
        (os[0] as RelativeLayout).tag = null
        imageColorPrimary.tag = null
        imageColorSecondary.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Public entry point. mapBindings returns a 3-slot array for the view tree, with no included
     * layouts and no id table, and the private constructor reads that array by index.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        mapBindings(component, view, 3, null, null)
    )

    override fun executeBindings() {
        val dirtyFlags: Long
        // The snapshot and reset happen in one locked step. A setViewModel that lands after the
        // reset puts bit 1 onto a zeroed value, so hasPendingBindings stays true and another pass
        // runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val colorBackgroundItemViewModel: ColorBackgroundItemViewState? = viewModel
        var numViewModelIsSelectedAndColorBackgroundItemViewModelAndVisibility = 0
        var drawableColorBackgroundItemViewModelStyleDataShaderDataAndColorBackgroundItemViewModelSelectedColorAndColorSecondary: Drawable? =
            null

        // Mask 3 matches either bit. For example, flags 1 after setViewModel or flags 2 after
        // invalidateAll both rebuild the drawable and the visibility.
        if (dirtyFlags and 3L != 0L) {
            if (colorBackgroundItemViewModel != null) {
                val localContext = root.context
                val styleData = colorBackgroundItemViewModel.textStyleColorBackgroundData
                val shaderData = styleData.shaderData

                drawableColorBackgroundItemViewModelStyleDataShaderDataAndColorBackgroundItemViewModelSelectedColorAndColorSecondary =
                    when (shaderData) {
                        is ShaderData.Color -> GradientDrawable().apply {
                            // Color.parseColor turns each hex string into a color int and throws
                            // IllegalArgumentException on a string it cannot read. For example,
                            // ["#FF0000", "#0000FF"] gives a two-stop gradient.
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

                // INVISIBLE, so an unselected item keeps its space in the layout. A null
                // view model leaves the value at 0 (VISIBLE) and the background null.
                numViewModelIsSelectedAndColorBackgroundItemViewModelAndVisibility =
                    if (!colorBackgroundItemViewModel.isSelected) View.INVISIBLE else View.VISIBLE

            }
        }
        if (dirtyFlags and 3L != 0L) {
            imageColorPrimary.visibility =
                numViewModelIsSelectedAndColorBackgroundItemViewModelAndVisibility

            imageColorSecondary.background =
                drawableColorBackgroundItemViewModelStyleDataShaderDataAndColorBackgroundItemViewModelSelectedColorAndColorSecondary
        }
        // The radius comes only from a dimension resource, so it is applied on a full refresh. A
        // flags value of 1 from setViewModel alone skips it.
        if ((dirtyFlags and 2L) != 0L) {
            setShapeCornerSize(
                imageColorPrimary,
                imageColorPrimary.resources.getDimension(DimenIds.size_color_background_item_radius)
            )
            setShapeCornerSize(
                imageColorSecondary,
                imageColorSecondary.resources.getDimension(DimenIds.size_color_background_item_radius)
            )
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }


    /**
     * This assigns 2 instead of OR-ing it in, which drops a pending bit 1. The view model is still
     * rebound, because bit 2 also falls inside mask 3.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun setViewModel(colorBackgroundItemViewModel: ColorBackgroundItemViewState?) {
        viewModel = colorBackgroundItemViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

}
