/*
 * Binds a ColorFontItemViewState to a font-color swatch. The secondary image gets a drawable made
 * from the font data's shader, and the primary image shows selection by switching between VISIBLE
 * and INVISIBLE. Shaders that are neither Color nor Pattern fall back to a plain white
 * ColorDrawable. Work is tracked with the same two bits as the other item bindings: bit 1 from
 * setViewModel and bit 2 from invalidateAll.
 */
package app.binding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.databinding.DataBindingComponent
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import iu.DimenIds
import com.elvalia.texteditorlib.ui.util.binding.setShapeCornerSize
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontItemViewState

class ColorFontItemBinding private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>
) : PickerBaseBinding(view, 0, component) {
    /**
     * Starts with every bit set, then becomes 2 once init calls invalidateAll.
     */
    var mDirtyFlags: Long = -1

    @NonNull
    val imageFontColorPrimary: ShapeableImageView = os[1] as ShapeableImageView

    @NonNull
    val imageFontColorSecondary: ShapeableImageView = os[2] as ShapeableImageView

    /**
     * Clears the tags of the mapped root layout and both images, then queues the first full bind.
     */
    init {
        (os[0] as RelativeLayout).tag = null
        imageFontColorPrimary.tag = null
        imageFontColorSecondary.tag = null
        setRootTag(view)
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, @NonNull view: View) : this(
        component,
        view,
        mapBindings(component, view, 3, null, null)
    )

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val colorFontDrawableData = viewModel
        var drawableFontColorItemViewModelStyleDataShaderDataAndColorFontItemViewModelSelectedColorAndColorSecondary: Drawable? =
            null
        var numFontColorItemViewModelIsSelectedAndColorFontItemViewModelColorPrimaryAndVisibility =
            0


        // Both later checks use the same mask 3, so the precomputed value and the inline test
        // agree. For example, flags 2 gives 2 for both.
        val dirtyFlagsAndViewModel = dirtyFlags and 3

        if (dirtyFlags and 3 != 0L) {
            // With a null view model nothing is computed here. The write-back below then clears
            // the background and sets the primary image's visibility to 0 (VISIBLE).
            if (colorFontDrawableData != null) {
                val localContext = root.context
                val styleData = colorFontDrawableData.fontData
                val shaderData = styleData.shaderData
                drawableFontColorItemViewModelStyleDataShaderDataAndColorFontItemViewModelSelectedColorAndColorSecondary =
                    when (shaderData) {
                        is ShaderData.Color -> GradientDrawable().apply {
                            // Builds one int per hex entry in the same order, so the first listed
                            // color becomes the start of the gradient.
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

                        else -> ColorDrawable(Color.WHITE)
                    }
                // INVISIBLE, so the layout does not shift when selection changes.
                numFontColorItemViewModelIsSelectedAndColorFontItemViewModelColorPrimaryAndVisibility =
                    if (!colorFontDrawableData.isSelected) View.INVISIBLE else View.VISIBLE

            }
        }

        // The swatch and selection marker are always written together, even if only one of them
        // changed.
        if (dirtyFlagsAndViewModel != 0L) {
            imageFontColorPrimary.visibility =
                numFontColorItemViewModelIsSelectedAndColorFontItemViewModelColorPrimaryAndVisibility
            imageFontColorSecondary.background =
                drawableFontColorItemViewModelStyleDataShaderDataAndColorFontItemViewModelSelectedColorAndColorSecondary
        }
        // The font-item radius dimension is read fresh from resources on each full refresh.
        if (dirtyFlags and 2L != 0L) {
            setShapeCornerSize(
                imageFontColorPrimary,
                imageFontColorPrimary.resources.getDimension(DimenIds.size_color_font_item_radius)
            )
            setShapeCornerSize(
                imageFontColorSecondary,
                imageFontColorSecondary.resources.getDimension(DimenIds.size_color_font_item_radius)
            )

        }
    }

    /**
     * Reports true from construction until a pass clears the flags, and again after any setter.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Marks bit 1, notifies observers, and schedules a rebind. This path leaves the corner radii
     * as they are.
     */
    override fun setViewModel(colorFontItemUiState: ColorFontItemViewState?) {
        viewModel = colorFontItemUiState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }
}
