/*
 * Binds a ShapeSpiralItemViewState onto a spiral item's views. The constructor maps ten view
 * slots, keeps five as fields, hands three to SpiralItemBinding and schedules a first bind.
 * setModel and invalidateAll set bits in dirtyFlags under a lock and request a rebind.
 * executeBindings then snapshots and clears the flags, derives text, visibilities and icon values
 * from the model, and writes them all to the views.
 */
package app.segmentation.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.compose.ui.node.z_2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.premium.PremiumPurchaseHelper
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import json.ProgressBinder
import segmentation.spiral.ShapeSpiralItemViewState
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import androidx.databinding.adapters.TextViewBindingAdapter

class ItemShapeSpiralBinding private constructor(
        component: DataBindingComponent?, root: View,
        bindings: Array<Any?>
) : SpiralItemBinding(component, root, bindings[8] as FrameLayout?, bindings[5] as FrameLayout?,
        bindings[9] as AppCompatImageView?) {
    /**
     * Starts at -1, so hasPendingBindings reports true until init's invalidateAll replaces the
     * value with 0x2.
     */
    var dirtyFlags: Long = -1L
    val imageViewPreview2: AppCompatImageView
    val relativeLayout3: RelativeLayout
    val progressBar5: ProgressBar
    val textViewName6: AppCompatTextView
    val view7: AppCompatImageView

    /**
     * Slots 7 to 9 of the mapped array come from the three IDs registered in sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, root: View) :
            this(component, root, ViewDataBinding.mapBindings(component, root, 10, null,
                    sViewsWithIds))

    init {
        // Each bound view's tag is cleared once its slot has been read, and setRootTag then
        // attaches this binding to the root.
        this.frameLayoutSelection.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        this.imageViewPreview2 = bindings[1] as AppCompatImageView
        this.imageViewPreview2.setTag(null)
        this.relativeLayout3 = bindings[2] as RelativeLayout
        this.relativeLayout3.setTag(null)
        this.progressBar5 = bindings[3] as ProgressBar
        this.progressBar5.setTag(null)
        this.textViewName6 = bindings[4] as AppCompatTextView
        this.textViewName6.setTag(null)
        this.view7 = bindings[6] as AppCompatImageView
        this.view7.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, because 0x2 alone already passes the 0x3 mask in
            // executeBindings.
            dirtyFlags = 0x2L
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

    override fun setModel(model: ShapeSpiralItemViewState?) {
        this.mModel = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        var textProgress: String? = null
        var loadingProgress: Int? = null
        // The visibility locals start at 0, which is the value of View.VISIBLE, so a null model
        // leaves all four views visible, with null text and 0 passed as the tint.
        var selectionVisibility = 0
        var viewStateLoadingVisibility = 0
        var viewStateRotation = 0
        var loadingOverlayVisibility = 0
        var cardViewBadgeActiveVisibility = 0
        var progress = 0
        var dirtyFlags = 0L
        // The flags are read and cleared under the lock, so a setModel that arrives during the
        // bind sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val model = model
        if (dirtyFlags and 0x3L != 0L) {
            if (model != null) {
                val spiralResult = model.shapeLoadResult
                if (spiralResult != null) {
                    loadingProgress = spiralResult.progress.toInt()
                }
                // Prints "%null" when there is no load result
                textProgress = "%" + loadingProgress
                // The preview image is shown only for a failed load, and a missing load result
                // counts as not failed.
                viewStateLoadingVisibility = if (spiralResult?.isFailed == true) View.VISIBLE else View.GONE
                viewStateRotation = model.spiralItemViewConfiguration.failedIconRes
                // The overlay needs a load in progress plus either a combined result or a selected
                // item; for example, a selected item with a load in progress gives VISIBLE.
                loadingOverlayVisibility = if ((spiralResult is ShapeLoadResult.CombinedLoadResult || model.isSelected) &&
                        spiralResult?.isInProgress == true
                ) View.VISIBLE else View.GONE
                // The pro badge is hidden when the feature is enabled, when z_2.isCacheUsable
                // returns true, or when the shape is not pro, so only a pro shape with both checks
                // failing shows it.
                cardViewBadgeActiveVisibility = if (PremiumPurchaseHelper.isFeatureEnabled("segmentationuilib_spiral") == true
                        || z_2.isCacheUsable(root.context.applicationContext) == true
                        || ((model?.shapeDataModel?.a as Shape).pro != true)
                )
                    View.GONE
                else
                    View.VISIBLE
                // The configuration's iconTint feeds both x0_2.i on the preview image and the
                // progress bar colour, and a missing configuration gives 0.
                progress = model?.spiralItemViewConfiguration?.iconTint ?: 0
                selectionVisibility = if (model?.isSelected == true) View.VISIBLE else View.GONE
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.frameLayoutSelection.visibility = selectionVisibility
            this.imageViewPreview2.visibility = viewStateLoadingVisibility
            x0_2.i(this.imageViewPreview2, progress)
            x0_2.j(this.imageViewPreview2, viewStateRotation)
            this.relativeLayout3.visibility = loadingOverlayVisibility
            ProgressBinder.setProgressColor(this.progressBar5, progress)
            TextViewBindingAdapter.setText(this.textViewName6, textProgress)
            this.view7.visibility = cardViewBadgeActiveVisibility
        }
    }

    companion object {
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.cardViewRoot, 7)
            sViewsWithIds.put(R.id.containerItem, 8)
            sViewsWithIds.put(R.id.imageViewPreview, 9)
        }
    }
}
