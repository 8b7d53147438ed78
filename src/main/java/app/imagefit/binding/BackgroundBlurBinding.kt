/*
 * Data binding for one background list item: it draws a BackgroundListItemViewState onto six
 * mapped views. setItemModel stores the model, sets a dirty bit and requests a rebind.
 * executeBindings then takes and clears the dirty bits under the lock and derives visibilities,
 * label text and text alpha from the model. It writes them only when some bit was set. The
 * thumbnail comes from the model's drawable resource through Picasso.
 */
package app.imagefit.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import com.elvalia.imagefitlib.ImageFitColors
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.squareup.picasso.Picasso

class BackgroundBlurBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ItemBindingBase(
    bindingComponent,
    root,
    bindings[4] as RelativeLayout,
    bindings[0] as LinearLayout,
    bindings[1] as ImageView
) {
    // Bit 0: item view state, bit 1: everything invalidated.
    var dirtyFlags: Long = -1L
    val overview: View
    val container: RelativeLayout
    val description: AppCompatTextView

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            6,
            null,
            null
        )
    )

    init {
        rootLayout.setTag(null)
        infoLayout.setTag(null)
        overview = bindings[2] as View
        overview.setTag(null)
        container = bindings[3] as RelativeLayout
        container.setTag(null)
        description = bindings[5] as AppCompatTextView
        description.setTag(null)
        thumbnail.setTag(null)
        setRootTag(root)
        // Sets bit 1, replacing the -1 start value, so the first pass binds every view.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x2L }
        requestRebind()
    }

    override fun executeBindings() {
        // Reading and resetting the flags in one locked step means a setter that runs during
        // binding leaves its bit for the next pass instead of losing it.
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val itemModel = this.itemModel
        // Either bit starts a rebind: a new model (1) or a full invalidation (2).
        val itemDirty = dirtyFlags and 3L

        val overviewVisibility: Int
        var containerVisibility: Int
        val blurSelectedVisibility: Int
        val textAlpha: Float
        val imageResource: Int
        val name: String?
        if (itemDirty != 0L && itemModel != null) {
            val backgroundModel = itemModel.backgroundModel
            // The overview shows only for a selected item that is not a blur. A selected blur item
            // hides it and shows rootLayout. An unselected blur item hides both but keeps
            // container VISIBLE, and every unselected item gets text alpha 0.5.
            overviewVisibility =
                if (backgroundModel is BlurModel && itemModel.isSelected || !itemModel.isSelected) View.INVISIBLE else View.VISIBLE
            val isBlurSelected = backgroundModel is BlurModel && itemModel.isSelected
            // container is VISIBLE for any BlurModel, selected or not, and GONE for every other
            // model.
            containerVisibility = View.GONE
            blurSelectedVisibility = if (isBlurSelected) View.VISIBLE else View.GONE
            if (backgroundModel is BlurModel) {
                containerVisibility = View.VISIBLE
            }
            textAlpha = if (itemModel.isSelected) 1.0f else 0.5f
            imageResource = itemModel.backgroundDrawableResource
            val context = getRoot().context
            name = context.resources.getString(itemModel.name)
        } else {
            name = null
            textAlpha = 0.0f
            // With no model every value is 0, which equals View.VISIBLE for the visibility values,
            // and the label gets null text at alpha 0.
            overviewVisibility = 0
            blurSelectedVisibility = 0
            containerVisibility = 0
            imageResource = 0
        }

        if (itemDirty != 0L) {
            rootLayout.setVisibility(blurSelectedVisibility)
            overview.setVisibility(overviewVisibility)
            container.setVisibility(containerVisibility)
            TextViewBindingAdapter.setText(description, name)
            val imageView = this.thumbnail
            val requestCreator = Picasso.get().load(imageResource)
            // A target height of 0 makes Picasso keep the image's aspect ratio while it scales the
            // width to 100 pixels.
            requestCreator.resize(100, 0)
            requestCreator.placeholder(ImageFitColors.placeholder_gray)
            requestCreator.into(imageView)
            // Alpha is applied only when the level in ViewDataBinding.n is at least 11.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                description.setAlpha(textAlpha)
            }
        }
    }

    override fun setItemModel(itemViewState: BackgroundListItemViewState?) {
        this.itemModel = itemViewState
        // OR-ing the bit in keeps a pending full invalidation (bit 1).
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        notifyChange()
        requestRebind()
    }
}
