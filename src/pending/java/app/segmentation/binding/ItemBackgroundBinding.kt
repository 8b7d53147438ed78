/*
 * Binds an ImageBackgroundItemViewState to a background item row. The views are pulled from the
 * array built by ViewDataBinding.mapBindings, and changed inputs are tracked as bits in
 * dirtyFlags. setModel and invalidateAll only set bits and request a rebind. The view writes
 * happen later in executeBindings, which snapshots and clears the flags under the same lock before
 * setting visibilities, colors and the percent text.
 */
package app.segmentation.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.compose.ui.node.z_2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.premium.PremiumPurchaseHelper
import app.segmentation.background.BackgroundState
import app.ui.listeners.ImageBackgroundItemViewState
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import json.ProgressBinder

class ItemBackgroundBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : SegmentationFrameImageBinding(
    bindingComponent,
    view,
    os[8] as FrameLayout,
    os[5] as FrameLayout,
    os[9] as AppCompatImageView
) {

    /**
     * mapBindings fills a 10-slot array. Slots 7 to 9 are found by id through sViewsWithIds, and
     * the casts below depend on each slot's view type.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
            this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds))

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.cardViewRoot, 7)
            put(R.id.containerItem, 8)
            put(R.id.imageViewPreview, 9)
        }
    }

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. Starting at -1 sets every bit, so
     * the first check reports pending bindings.
     */
    var dirtyFlags: Long = -1L

    val imageView: AppCompatImageView
    val containerView: RelativeLayout
    val progressBar: ProgressBar
    val percentText: AppCompatTextView
    val proBadge: AppCompatImageView

    init {
        val cardView = (os[7] as CardView)
        // Clears the tags used to locate views once they are held in fields. setRootTag then tags
        // the root view with this binding.
        this.bottomLayout.setTag(null)
        val rootLayout = (os[0] as RelativeLayout)
        rootLayout.setTag(null)

        this.imageView = (os[1] as AppCompatImageView)
        this.imageView.setTag(null)

        this.containerView = (os[2] as RelativeLayout)
        this.containerView.setTag(null)

        this.progressBar = (os[3] as ProgressBar)
        this.progressBar.setTag(null)

        this.percentText = (os[4] as AppCompatTextView)
        this.percentText.setTag(null)

        this.proBadge = (os[6] as AppCompatImageView)
        this.proBadge.setTag(null)

        setRootTag(view)
        // Sets bit 0x2 and schedules a rebind, so the views are written once even before a model
        // is set.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setModel(model: ImageBackgroundItemViewState?) {
        this.model = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        // notifyChange alerts observers of this binding, and requestRebind schedules
        // executeBindings, which reads this.model.
        notifyChange()
        requestRebind()
    }

    override fun executeBindings() {
        var currentDirtyFlags: Long
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock. Changes that arrive during the
            // view writes set fresh bits and cause another pass instead of being lost.
            currentDirtyFlags = dirtyFlags
            dirtyFlags = 0x0L
        }

        val model = this.model
        // Only the two known bits are masked. If either is set, every view below is rewritten.
        val dirtyFlagsAndModel = currentDirtyFlags and 0x3L
        // With a null model these defaults stand. Since 0 equals View.VISIBLE, every view is
        // shown, the text is null and the colors are 0.
        var modelIsFlagged = 0
        var stringValueOfModelMBackgroundLoadResultProgress: String? = null
        var modelBackgroundItemViewConfigurationFancyFrame = 0
        var modelBackgroundLoadResultIsCompleted = 0
        var modelBackgroundItemViewConfigurationOverlayBorderColor = 0
        var modelMBackgroundLoadResultIsInProgress = 0
        var androidxDatabindingAdapterIntegershowViewbackgroundDataModelIsPro = 0

        if (dirtyFlagsAndModel != 0L && model != null) {
            modelBackgroundItemViewConfigurationFancyFrame = model.backgroundItemViewConfiguration.frameColor

            // toInt drops the fraction, so progress 42.7 gives "%42". With no load result, the
            // template yields "%null".
            stringValueOfModelMBackgroundLoadResultProgress = "%" + model.backgroundLoadResult?.progress?.toInt()

            val completedResult = model.backgroundLoadResult
            modelBackgroundLoadResultIsCompleted =
                if (completedResult != null && completedResult.isCompleted()) View.VISIBLE else View.GONE

            modelBackgroundItemViewConfigurationOverlayBorderColor = model.backgroundItemViewConfiguration.overlayBorderColor

            val loadResult = model.backgroundLoadResult
            // && binds before ||, so the progress container shows only when a load result exists,
            // is in progress, and is either a CombinedState or belongs to the selected item. For
            // example, an unselected item with a non-combined load in progress stays GONE.
            modelMBackgroundLoadResultIsInProgress =
                if (loadResult !is BackgroundState.CombinedState && !model.isSelected || loadResult == null || !loadResult.isInProgress()) View.GONE else View.VISIBLE

            // The pro badge is hidden when the background pack is owned, for premium users, or for free items
            val context = this.root.context
            // The cast requires data to be a BackgroundItem, otherwise it throws
            // ClassCastException. A pro value of null counts as free.
            androidxDatabindingAdapterIntegershowViewbackgroundDataModelIsPro =
                if (PremiumPurchaseHelper.isPurchased("segmentationuilib_bg") || z_2.isCacheUsable(context.applicationContext)
                    || (model.backgroundDataModel.data as BackgroundItem).pro != true
                ) View.GONE else View.VISIBLE

            // A flagged model keeps View.VISIBLE (0), so bottomLayout shows only for flagged
            // items.
            if (!model.isFlagged()) {
                modelIsFlagged = View.GONE
            }
        }

        // The writes run even with a null model, using the defaults set above.
        if (dirtyFlagsAndModel != 0L) {
            this.bottomLayout.visibility = modelIsFlagged
            this.imageView.visibility = modelBackgroundLoadResultIsCompleted
            x0_2.i(this.imageView, modelBackgroundItemViewConfigurationFancyFrame)
            x0_2.j(this.imageView, modelBackgroundItemViewConfigurationOverlayBorderColor)

            this.containerView.visibility = modelMBackgroundLoadResultIsInProgress
            // The progress bar uses the same frame color passed for the image view.
            ProgressBinder.setProgressColor(this.progressBar, modelBackgroundItemViewConfigurationFancyFrame)
            TextViewBindingAdapter.setText(this.percentText, stringValueOfModelMBackgroundLoadResultProgress)

            this.proBadge.visibility = androidxDatabindingAdapterIntegershowViewbackgroundDataModelIsPro
        }

    }
}
