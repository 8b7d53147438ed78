/*
 * Binds a ShadowColorItem view model to a color swatch. executeBindings turns the item's shader
 * data into one of three drawables for patternImageView: a gradient, a pattern bitmap or a
 * placeholder. It also gives colorView a white rounded background that is shown only when the item
 * is selected. Setters and invalidateAll record dirty bits under the object's lock and ask for a
 * rebind. executeBindings takes and clears those bits atomically, then does only the work they
 * call for: bit 0x1 marks a new view model, and bit 0x2 a full refresh that also reapplies the
 * pattern corner size.
 */
package app.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItem
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.util.binding.setShapeCornerSize

class ShadowColorItemBinding : TextControlBaseBinding {
    /**
     * Bitmask of pending work, guarded by synchronized(this): 0x1 means the view model changed,
     * 0x2 means everything must be rebound, and zero means nothing is pending.
     */
    var dirtyFlags: Long
    val colorView: View
    val patternImageView: ShapeableImageView
    constructor(bindingComponent: DataBindingComponent?, root: View?) : this(
        bindingComponent,
        root,
        mapBindings(
            bindingComponent, root, 3, null,
            null
        )
    )

    /**
     * bindings holds the three mapped views in layout order: index 0 the root RelativeLayout, 1
     * colorView, 2 patternImageView. The casts throw ClassCastException if the layout differs.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View?, bindings: Array<Any>) : super(
        root, 0, bindingComponent
    ) {
        dirtyFlags = -0x1
        (bindings[0] as RelativeLayout).setTag(null)
        colorView = bindings[1] as View
        colorView.setTag(null)
        patternImageView = bindings[2] as ShapeableImageView
        patternImageView.setTag(null)
        setRootTag(root)
        // This leaves dirtyFlags at 0x2, so the first bind also sets the pattern corner size.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced; 0x2 still passes the 0x3
            // checks in executeBindings, so view model values are rebound too.
            dirtyFlags = 0x2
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

    override fun setViewModel(ViewModel: ShadowColorItem?) {
        this.viewModel = ViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyChange()
        super.requestRebind()
    }

    protected override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during binding sets
            // fresh bits for the next pass instead of having them lost.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        var cardBackgroundColor: Drawable? = null
        var viewModelIsVisibleInt = 0
        var androidxDataBindingViewDataBindingSafeUnboxCardBackgroundColor: GradientDrawable? = null
        // With a null view model the defaults stand: both backgrounds are null and colorView
        // visibility is 0, which is View.VISIBLE.
        if (dirtyFlags and 0x3L != 0L) {
            if (viewModel != null) {
                // read viewModel.isVisible ? View.VISIBLE : View.GONE
                val viewModelIsVisibleBoolean: Boolean = viewModel.selected
                // read viewModel.isVisible ? View.VISIBLE : View.GONE
                viewModelIsVisibleInt = if (viewModelIsVisibleBoolean) View.VISIBLE else View.GONE
                val context: Context = getRoot().getContext()
                // read viewModel.shadowColorData
                val viewModelShadowColorData: TextStyleShadowColorData = viewModel.shadowColorData
                // read viewModel.shadowColorData.shaderData
                val viewModelShadowColorDataShaderData: ShaderData? =
                    viewModelShadowColorData.shaderData
                val viewModelShadowColorDataShaderDataIsColor: Boolean =
                    viewModelShadowColorDataShaderData is ShaderData.Color
                // Color gives a gradient drawable, Pattern a rounded bitmap drawable, and any
                // other shader data, null included, the none icon.
                if (viewModelShadowColorDataShaderDataIsColor) {
                    val colorList =
                        GradientDrawable()
                    // read viewModel.shadowColorData.shaderData
                    val colorHexArray =
                        (viewModelShadowColorData.shaderData as ShaderData.Color).colorHexArray
                    // Color.parseColor throws IllegalArgumentException on a malformed hex entry,
                    // failing the whole bind. A one-entry array gives a solid color.
                    val colors = IntArray(colorHexArray.size)
                    colorHexArray.forEachIndexed { index, colorHex ->
                        colors[index] = Color.parseColor(colorHex)
                    }
                    // Example: ["#FF0000", "#0000FF"] parses to two ints and gives a red-to-blue
                    // gradient running from top-left to bottom-right.
                    if (colors.size == 1) {
                        colorList.setColor(colors[0])
                    } else {
                        colorList.setColors(colors)
                    }
                    // read GradientDrawable.Orientation.TL_BR
                    val androidxDatabindingViewDataBindingSafeUnboxOrientationTl: GradientDrawable.Orientation =
                        GradientDrawable.Orientation.TL_BR
                    colorList.setOrientation(androidxDatabindingViewDataBindingSafeUnboxOrientationTl)
                    cardBackgroundColor = colorList
                } else {
                    if (viewModelShadowColorDataShaderData is ShaderData.Pattern) {
                        cardBackgroundColor = RoundedBitmapDrawableFactory.create(
                            context.resources,
                            // read viewModel.shadowColorData.shaderData
                            (viewModelShadowColorData.shaderData as ShaderData.Pattern).bitmap
                        )
                    } else {
                        cardBackgroundColor =
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_text_color_none, null)
                    }
                }

                // white rounded background behind the color item
                val colorViewContext: Context = getRoot().getContext()
                // A new drawable is built on each bind, with corners taken from the
                // size_shadow_color_item_radius dimension.
                val colorViewBackground = GradientDrawable()
                colorViewBackground.setColor(Color.WHITE)
                colorViewBackground.setCornerRadius(
                    colorViewContext.resources.getDimension(
                        R.dimen.size_shadow_color_item_radius
                    )
                )
                androidxDataBindingViewDataBindingSafeUnboxCardBackgroundColor = colorViewBackground
            }
        }
        // Views are touched only after all values are computed, and only when either bit is set.
        if (dirtyFlags and 0x3L != 0L) {
            colorView.setBackground(androidxDataBindingViewDataBindingSafeUnboxCardBackgroundColor)
            colorView.setVisibility(viewModelIsVisibleInt)
            patternImageView.setBackground(cardBackgroundColor)
        }
        // Only a full invalidate reapplies the corner size, so setViewModel alone leaves the
        // existing shape in place.
        if (dirtyFlags and 0x2L != 0L) {
            setShapeCornerSize(
                patternImageView,
                patternImageView.resources
                    .getDimension(R.dimen.size_color_background_item_radius)
            )
        }
    }
}
