/*
 * Binds a TextStyleSelection to a style picker cell. A preset shows its preview drawable and
 * NoSelection shows the none icon. A pro badge appears when the preset's font or any of its colors
 * is pro, and a marker view follows the selected flag. setViewModel sets dirty bit 0x1 and
 * invalidateAll sets 0x2, both under the object's lock, before a rebind is requested.
 * executeBindings takes and clears the bits, computes the drawable and visibilities first, applies
 * corner sizes on 0x2, then writes all view values.
 */
package app.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import com.elvalia.texteditorlib.R
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import kotlin.NoWhenBranchMatchedException
import com.elvalia.texteditorlib.ui.util.binding.setShapeCornerSize
import textstyle.TextStyleSelection
import textstyle.TextStyleSelection.NoSelection
import textstyle.TextStyleSelection.PresetSelection

class TextStyleItemBinding : ImageBaseBinding {
    /**
     * Bitmask of pending work, read and written under synchronized(this): 0x1 is a new view model,
     * 0x2 a full refresh, and zero means nothing is pending.
     */
    var dirtyFlags: Long
    val backgroundImageView: ShapeableImageView
    val checkImageView: AppCompatImageView
    val presetImageView: ShapeableImageView
    constructor(component: DataBindingComponent?, root: View) : this(
        component,
        root,
        mapBindings(
            component, root, 5,
            null, null
        )
    )

    /**
     * bindings holds five mapped views in layout order: 0 the root RelativeLayout, 1 the image
     * view handed to the base class as imageView, 2 presetImageView, 3 backgroundImageView, 4
     * checkImageView.
     */
    private constructor(component: DataBindingComponent?, root: View, bindings: Array<Any>) : super(
        component, root, bindings[1] as ShapeableImageView?
    ) {
        dirtyFlags = -0x1
        (bindings[0] as RelativeLayout).setTag(null)
        presetImageView = bindings[2] as ShapeableImageView
        presetImageView.setTag(null)
        backgroundImageView = bindings[3] as ShapeableImageView
        backgroundImageView.setTag(null)
        checkImageView = bindings[4] as AppCompatImageView
        checkImageView.setTag(null)
        imageView.setTag(null)
        setRootTag(root)
        // Replaces the initial all-ones mask with 0x2, so the first bind applies both corner sizes
        // and view model values.
        invalidateAll()
    }

    /**
     * Assigns 0x2 instead of ORing it, which drops a pending 0x1; the 0x3 checks still rebind view
     * model values.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Does not set 0x2, so later selections rebind drawables and visibility without reapplying
     * corner sizes.
     */
    override fun setViewModel(viewModel: TextStyleSelection?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Copied and zeroed together under the lock, so bits set while binding runs wait for
            // the next pass.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        var androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundDataIntValue = View.GONE
        var androidxDataBindingViewDataBindingSafeUnboxViewModelIcon: Drawable? = null
        var androidxDataBindingViewDataBindingSafeUnboxViewModelSelectedInt = 0
        // Runs for either bit, so a full invalidate also rebinds view model values. With a null
        // view model the locals keep their defaults: no background, the badge GONE, and the marker
        // visibility 0, which is View.VISIBLE.
        if (dirtyFlags and 0x3L != 0L) {
            if (viewModel != null) {
                val context: Context = root.context
                // read viewModel.isPreset
                val viewModelIsPreset: Boolean = viewModel is PresetSelection
                if (viewModelIsPreset) {
                    // read viewModel.icon
                    androidxDataBindingViewDataBindingSafeUnboxViewModelIcon =
                        AppCompatResources.getDrawable(
                            context,
                            viewModel.preset.textStylePresetPreview
                        )
                } else {
                    // Any selection that is neither a PresetSelection nor NoSelection throws
                    // NoWhenBranchMatchedException, which aborts the whole bind.
                    if (viewModel == NoSelection) {
                        // read viewModel.icon
                        androidxDataBindingViewDataBindingSafeUnboxViewModelIcon =
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.ic_text_color_none
                            )
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
                // A null fontItem gives a null type, which is not PRO, so the color checks decide.
                // Example: a free font with a pro stroke color gives true and a VISIBLE badge,
                // while a pro font gives true without reading any colors.
                if (viewModelIsPreset) {
                    // read viewModel.preset.textStyleData
                    val viewModelTextStyleData: TextStyleData =
                        viewModel.preset.textStyleData
                    // a preset is pro when its font or any of its colors is pro
                    val viewModelPresetIsPro: Boolean =
                        if (viewModelTextStyleData.textStyleFontData.fontItem?.availableType != AvailableType.PRO) {
                            val viewModelColorData: TextStyleColorData = viewModelTextStyleData.textStyleColorData
                            viewModelColorData.textStyleColorFontData.availableType == AvailableType.PRO ||
                                viewModelColorData.textStyleColorBackgroundData.availableType == AvailableType.PRO ||
                                viewModelColorData.textStyleColorStrokeData.availableType == AvailableType.PRO
                        } else {
                            true
                        }
                    // For NoSelection this keeps its default, so the badge view is set GONE.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundDataIntValue =
                        if (viewModelPresetIsPro) View.VISIBLE else View.GONE
                }
                // read viewModel.selected
                val viewModelSelected: Boolean = viewModel.selected
                // read viewModel.selected ? View.VISIBLE : View.INVISIBLE
                androidxDataBindingViewDataBindingSafeUnboxViewModelSelectedInt =
                    if (viewModelSelected) View.VISIBLE else View.INVISIBLE
            }
        }
        // Runs before the view writes below, and only on a full invalidate.
        if (dirtyFlags and 0x2L != 0L) {
            setShapeCornerSize(
                presetImageView, presetImageView.resources.getDimension(
                    R.dimen.size_preset_item_radius
                )
            )
            setShapeCornerSize(
                backgroundImageView,
                backgroundImageView.resources
                    .getDimension(R.dimen.size_color_background_item_radius)
            )
            setShapeCornerSize(
                imageView,
                imageView.resources.getDimension(R.dimen.size_color_background_item_radius)
            )
        }
        if (dirtyFlags and 0x3L != 0L) {
            // The chosen icon becomes backgroundImageView's background; checkImageView takes the
            // pro badge visibility and imageView the selected visibility.
            backgroundImageView.setBackground(androidxDataBindingViewDataBindingSafeUnboxViewModelIcon)
            this.checkImageView.visibility =
                androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundDataIntValue
            // Unselected items get INVISIBLE rather than GONE, so the marker keeps its layout
            // space.
            imageView.visibility = androidxDataBindingViewDataBindingSafeUnboxViewModelSelectedInt
        }
    }
}
