/*
 * Binds two separate states onto the image-fit app bar: the fragment state decides whether
 * tabLayout and titleView show, and the toolbar title state chooses the title string. Each setter
 * sets its own dirty bit. executeBindings tests masks that join that bit with the
 * full-invalidation bit, so a change to one state leaves the other state's views untouched. Twelve
 * slots are mapped, and sViewsWithIds fills slots 4 to 11.
 */
package app.imagefit.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.node.z_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.texture.TextureItemEvent
import com.elvalia.imagefitlib.FitToolbarTitleViewState
import com.elvalia.imagefitlib.ImageFitFragmentViewState
import com.elvalia.imagefitlib.ImageFitIds
import com.elvalia.imagefitlib.ImageFitStrings
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

class ImageFitBottomBinding private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>
) : ImageFitBindingBase(
    bindingComponent,
    root,
    bindings[10] as BackgroundView,
    bindings[11] as ImageFitCompoundView,
    bindings[6] as AppCompatImageView,
    bindings[5] as RelativeLayout,
    bindings[7] as LinearLayout,
    bindings[2] as LinearLayout,
    bindings[1] as AppCompatTextView
) {
    // Bit 0: view state, bit 1: title state, bit 2: everything invalidated.
    var dirtyFlags: Long = -1L
    val titleView: AppCompatTextView

    constructor(bindingComponent: DataBindingComponent, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds)
    )

    init {
        tabLayout.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        titleView = bindings[3] as AppCompatTextView
        titleView.setTag(null)
        titleText.setTag(null)
        setRootTag(root)
        // Sets only bit 2, which both masks include, so the first pass updates both the
        // visibilities and the title.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x4L }
        requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val viewState = this.viewState
        val titleViewState = this.titleViewState

        // Mask 5 covers bits 0 and 2. After only setTitleViewState the flags are 2, so this is 0
        // and the visibilities are left alone, while titleDirty is 2.
        val viewStateDirty = 5L and dirtyFlags
        // Stays VISIBLE only for a TextureItemEvent background whose texture isPremium while
        // z_2.isCacheUsable returns false for the context. Any other non-null state gives GONE,
        // and a null state leaves it VISIBLE.
        var premiumVisibility = View.VISIBLE
        if (viewStateDirty != 0L && viewState != null) {
            val context = getRoot().context
            val backgroundModel = viewState.backgroundModel
            if (backgroundModel !is TextureItemEvent ||
                !backgroundModel.textureItemViewState.getTextureItem().texture.isPremium ||
                z_2.isCacheUsable(context)
            ) {
                premiumVisibility = View.GONE
            }
        }

        // Mask 6 covers bits 1 and 2.
        val titleDirty = dirtyFlags and 6L
        val titleString: String?
        if (titleDirty != 0L && titleViewState != null) {
            val context = getRoot().context
            // This when is an expression over all three enum constants, so adding a constant to
            // ImageFitSelectedType requires a new branch here before the code compiles.
            titleString = when (titleViewState.selectedType) {
                ImageFitSelectedType.RATIO -> context.getString(ImageFitStrings.fit_lib_aspect)
                ImageFitSelectedType.BACKGROUND -> context.getString(ImageFitStrings.pip_lib_background)
                ImageFitSelectedType.BORDER -> context.getString(ImageFitStrings.border)
            }
        } else {
            // A null title state gives null, and that null is still written to titleText whenever
            // the title is dirty.
            titleString = null
        }

        if (viewStateDirty != 0L) {
            tabLayout.setVisibility(premiumVisibility)
            // tabLayout and titleView always receive the same visibility.
            titleView.setVisibility(premiumVisibility)
        }
        if (titleDirty != 0L) {
            u2.a_2.a(titleText, titleString)
        }
    }

    override fun setTitleViewState(titleViewState: FitToolbarTitleViewState?) {
        this.titleViewState = titleViewState
        // Flag is set after the field so the next executeBindings() pass sees the new value.
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        notifyChange()
        requestRebind()
    }

    override fun setViewState(viewState: ImageFitFragmentViewState?) {
        this.viewState = viewState
        // Only bit 0 is set, so a change to the fragment state alone does not recompute the title.
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // These ids have no expressions bound to them; listing them makes mapBindings place
            // the views in slots 4 to 11, which the constructor reads.
            sViewsWithIds.put(ImageFitIds.appBarLayout, 4)
            sViewsWithIds.put(ImageFitIds.layoutAppBarActions, 5)
            sViewsWithIds.put(ImageFitIds.imageViewBack, 6)
            sViewsWithIds.put(ImageFitIds.layoutApply, 7)
            sViewsWithIds.put(ImageFitIds.cardBannerAd, 8)
            sViewsWithIds.put(ImageFitIds.bannerAd, 9)
            sViewsWithIds.put(ImageFitIds.backgroundView, 10)
            sViewsWithIds.put(ImageFitIds.imageFitCompoundView, 11)
        }
    }
}
