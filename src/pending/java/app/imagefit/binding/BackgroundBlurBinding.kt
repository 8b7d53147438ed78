package app.imagefit.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.d_2
import androidx.databinding.f_2
import app.background.BackgroundListItemViewState
import com.elvalia.imagefitlib.ImageFitColors
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.squareup.picasso.Picasso

/**
 * Binds one background list row; the blur item gets extra selected and container views.
 */
class BackgroundBlurBinding private constructor(
    bindingComponent: d_2,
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

    constructor(bindingComponent: d_2, root: View) : this(
        bindingComponent,
        root,
        f_2.l(
            bindingComponent,
            root,
            6,
            null,
            null
        )
    )

    /**
     * View tags are cleared before registering the root, then a full rebind is requested.
     */
    init {
        blurSelectedLayout.setTag(null)
        itemLayout.setTag(null)
        overview = bindings[2] as View
        overview.setTag(null)
        container = bindings[3] as RelativeLayout
        container.setTag(null)
        description = bindings[5] as AppCompatTextView
        description.setTag(null)
        imageView.setTag(null)
        n(root)
        j()
    }

    override fun h(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun j() {
        // Bit 1 alone satisfies mask 3, so the first pass binds everything.
        synchronized(this) { dirtyFlags = 0x2L }
        m()
    }

    override fun d() {
        // Flags are read and cleared atomically so later setters schedule another pass.
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val itemModel = this.itemViewState
        val itemDirty = dirtyFlags and 3L

        val overviewVisibility: Int
        var containerVisibility: Int
        val blurSelectedVisibility: Int
        val textAlpha: Float
        val imageResource: Int
        val name: String?
        if (itemDirty != 0L && itemModel != null) {
            val backgroundModel = itemModel.backgroundModel
            overviewVisibility =
                if (backgroundModel is BlurModel && itemModel.isSelected || !itemModel.isSelected) View.INVISIBLE else View.VISIBLE
            val isBlurSelected = backgroundModel is BlurModel && itemModel.isSelected
            containerVisibility = View.GONE
            blurSelectedVisibility = if (isBlurSelected) View.VISIBLE else View.GONE
            // The container is visible for the blur item whatever its selection.
            if (backgroundModel is BlurModel) {
                containerVisibility = View.VISIBLE
            }
            // Unselected rows show their label at half opacity.
            textAlpha = if (itemModel.isSelected) 1.0f else 0.5f
            imageResource = itemModel.backgroundDrawableResource
            val context = e.context
            name = context.resources.getString(itemModel.nameResource)
        } else {
            // Without an item model every view resets to 0, which is View.VISIBLE for visibility.
            name = null
            textAlpha = 0.0f
            overviewVisibility = 0
            blurSelectedVisibility = 0
            containerVisibility = 0
            imageResource = 0
        }

        if (itemDirty != 0L) {
            blurSelectedLayout.setVisibility(blurSelectedVisibility)
            overview.setVisibility(overviewVisibility)
            container.setVisibility(containerVisibility)
            u2.a_2.a(description, name)
            val imageView = this.imageView
            // Loads the background drawable through Picasso with a gray placeholder while it
            // loads.
            val requestCreator = Picasso.d().e(imageResource)
            val requestData = requestCreator.b
            requestData.c = 100
            requestData.d = 0
            requestCreator.b(ImageFitColors.placeholder_gray)
            requestCreator.a(imageView)
            // Alpha is applied only when the level in f_2.n is at least 11.
            if (f_2.n >= 11) {
                description.setAlpha(textAlpha)
            }
        }
    }

    override fun setItemViewState(itemViewState: BackgroundListItemViewState?) {
        this.itemViewState = itemViewState
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        c()
        m()
    }
}
