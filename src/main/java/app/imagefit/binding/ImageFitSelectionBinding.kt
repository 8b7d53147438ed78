/*
 * Binds an ImageFitViewState to the image-fit controller, where the selected type decides which of
 * three panels shows and which tab is tinted. mapBindings fills ten view slots. Slots 8 and 9 come
 * from sViewsWithIds, not from bound expressions, and they go to the superclass together with
 * slots 5, 6 and 7. setViewModel sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits, derives visibilities and colours from selectedType, and writes them only when
 * something was dirty.
 */
package app.imagefit.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.imagefitlib.ImageFitColors
import com.elvalia.imagefitlib.ImageFitIds
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.border.BorderScaleView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import androidx.core.content.ContextCompat
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState

class ImageFitSelectionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BackgroundBorderBinding(
    bindingComponent,
    root,
    bindings[6] as BackgroundTextureSelectionView,
    bindings[7] as BorderScaleView,
    bindings[9] as LinearLayout,
    bindings[8] as LinearLayout,
    bindings[5] as AspectRatioRecyclerView
) {
    // Bit 0: view state, bit 1: everything invalidated.
    var dirtyFlags: Long = -1L
    val firstIconView: AppCompatImageView
    val firstLabelView: AppCompatTextView
    val secondIconView: AppCompatImageView
    val secondLabelView: AppCompatTextView

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            10,
            null,
            sViewsWithIds
        )
    )

    init {
        backgroundTextureView.setTag(null)
        borderScaleView.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        firstIconView = bindings[1] as AppCompatImageView
        firstIconView.setTag(null)
        firstLabelView = bindings[2] as AppCompatTextView
        firstLabelView.setTag(null)
        secondIconView = bindings[3] as AppCompatImageView
        secondIconView.setTag(null)
        secondLabelView = bindings[4] as AppCompatTextView
        secondLabelView.setTag(null)
        aspectRatioRecyclerView.setTag(null)
        setRootTag(root)
        // The initial invalidation sets bit 1, so the first pass writes every view even if
        // setViewModel is never called.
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
        // The flags are copied and zeroed under one lock, so a setViewModel call during this pass
        // sets a bit that the next pass will see.
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val viewModel = this.mViewModel
        // Nonzero for a new view state (bit 0) or a full invalidation (bit 1).
        val viewStateDirty = dirtyFlags and 3L

        // Starts as VISIBLE and becomes GONE only for a non-null state whose type is not
        // BACKGROUND.
        var backgroundVisibility = View.VISIBLE
        val aspectRatioVisibility: Int
        val borderVisibility: Int
        val backgroundColor: Int
        val aspectRatioColor: Int
        if (viewStateDirty != 0L && viewModel != null) {
            val selectedType = viewModel.selectedType
            val ratioType = ImageFitSelectedType.RATIO
            // Each type shows one panel: RATIO shows aspectRatioRecyclerView, BORDER shows
            // borderScaleView, and BACKGROUND shows backgroundTextureView. For BORDER both tab
            // colours stay white.
            aspectRatioVisibility = if (selectedType == ratioType) View.VISIBLE else View.GONE
            borderVisibility = if (selectedType == ImageFitSelectedType.BORDER) View.VISIBLE else View.GONE
            val context = getRoot().context
            val backgroundType = ImageFitSelectedType.BACKGROUND
            // The second label turns colorSelectedBlue only for BACKGROUND; the first label, set
            // below, turns blue only for RATIO.
            backgroundColor = if (viewModel.selectedType == backgroundType) {
                ContextCompat.getColor(context, ImageFitColors.colorSelectedBlue)
            } else {
                ContextCompat.getColor(context, ImageFitColors.white)
            }
            if (viewModel.selectedType != backgroundType) {
                backgroundVisibility = View.GONE
            }
            val ratioContext = getRoot().context
            aspectRatioColor = if (viewModel.selectedType == ratioType) {
                ContextCompat.getColor(ratioContext, ImageFitColors.colorSelectedBlue)
            } else {
                ContextCompat.getColor(ratioContext, ImageFitColors.white)
            }
        } else {
            // Without a model the visibilities fall to 0, the same value as View.VISIBLE, so all
            // three panels show. Both colours are 0, which is fully transparent.
            borderVisibility = 0
            aspectRatioColor = 0
            aspectRatioVisibility = 0
            backgroundColor = 0
        }

        if (viewStateDirty != 0L) {
            backgroundTextureView.setVisibility(backgroundVisibility)
            borderScaleView.setVisibility(borderVisibility)
            x0_2.i(firstIconView, aspectRatioColor)
            // Each label takes the same colour value as the icon beside it in this block.
            firstLabelView.setTextColor(aspectRatioColor)
            x0_2.i(secondIconView, backgroundColor)
            secondLabelView.setTextColor(backgroundColor)
            aspectRatioRecyclerView.setVisibility(aspectRatioVisibility)
        }
    }

    override fun setViewModel(viewState: ImageFitViewState?) {
        this.mViewModel = viewState
        // OR-ing bit 0 in keeps a pending full invalidation for the next pass.
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // These two id-only views fill slots 8 and 9 of the mapped array, which the
            // constructor passes to the superclass as LinearLayouts.
            sViewsWithIds.put(ImageFitIds.layoutAspectRatio, 8)
            sViewsWithIds.put(ImageFitIds.layoutBackground, 9)
        }
    }
}
