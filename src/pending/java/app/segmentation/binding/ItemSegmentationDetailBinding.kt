/*
 * Binds a RemoveBackgroundItemViewState to the same card layout shape as the custom item. The same
 * flag protocol drives it: setModel marks bit 0x1, invalidateAll sets 0x2, and executeBindings
 * swaps the flags to zero before reading the model. Load progress controls the container and its
 * percentage label, completion controls the preview image, the flagged state controls the overlay,
 * and the model's frame and border colors go to the image and the progress bar. The init block
 * relies on the superclass having already received the card, container, overlay and preview views
 * from the same array.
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
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.segmentation.background.BackgroundState
import app.ui.listeners.RemoveBackgroundItemViewState
import com.elvalia.segmentationuilib.R
import json.ProgressBinder

/**
 * Data binding for a remove background item, mirroring ItemSegmentationBinding; mapBindings fills
 * 8 slots with ids at 6 and 7.
 */
class ItemSegmentationDetailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : SegmentationCardAltBinding(
    bindingComponent,
    view,
    os[0] as CardView,
    os[6] as FrameLayout,
    os[5] as FrameLayout,
    os[7] as AppCompatImageView
) {

    /**
     * The private constructor cannot run without the mapped array, so all construction goes
     * through this call, which maps views from the root once.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
            this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds))

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // Slots 6 and 7 are the ones cast in the superclass call; if the numbers here move
            // without those casts, construction fails.
            put(R.id.containerItem, 6)
            put(R.id.imageViewPreview, 7)
        }
    }

    /**
     * Starts at -1 so every bit reads dirty until the first invalidateAll.
     */
    var dirtyFlags: Long = -1L

    val imageView: AppCompatImageView
    val containerView: RelativeLayout
    val progressBar: ProgressBar
    val percentText: AppCompatTextView

    init {
        // Clears the mapping tags now that the views are held in fields.
        this.cardView.setTag(null)
        this.overlayLayout.setTag(null)

        this.imageView = (os[1] as AppCompatImageView)
        this.imageView.setTag(null)

        this.containerView = (os[2] as RelativeLayout)
        this.containerView.setTag(null)

        this.progressBar = (os[3] as ProgressBar)
        this.progressBar.setTag(null)

        this.percentText = (os[4] as AppCompatTextView)
        this.percentText.setTag(null)

        setRootTag(view)
        // Runs after every field is assigned, because the pass it schedules writes to all of them.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Assigning 0x2 outright discards a pending 0x1, which is harmless because the 0x3 mask treats
     * both the same.
     */
    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x2 requests a full rebind, bit 0x1 marks a new model; executeBindings masks
            // both with 0x3.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * The OR keeps any pending full rebind. notifyChange tells observers of this binding, and
     * requestRebind schedules executeBindings.
     */
    override fun setModel(model: RemoveBackgroundItemViewState?) {
        this.model = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun executeBindings() {
        var currentDirtyFlags: Long
        synchronized(this) {
            // The swap happens under the lock, so bits set by a later setModel survive for the
            // next pass.
            currentDirtyFlags = dirtyFlags
            dirtyFlags = 0x0L
        }

        val model = this.model
        // Nonzero when the model or a full rebind is pending; otherwise no view is touched.
        val dirtyFlagsAndModel = currentDirtyFlags and 0x3L
        var modelIsFlagged = 0
        // Without a model the label text stays null.
        var stringValueOfModelMBackgroundLoadResultProgress: String? = null
        var modelBackgroundItemViewConfigurationFancyFrame = 0
        var modelMBackgroundLoadResultIsInProgress = 0
        var modelBackgroundLoadResultIsCompleted = 0
        var modelBackgroundItemViewConfigurationOverlayBorderColor = 0

        if (dirtyFlagsAndModel != 0L && model != null) {
            // The same frame color later goes both to x0_2 with the image and to the progress bar.
            modelBackgroundItemViewConfigurationFancyFrame = model.backgroundItemViewConfiguration.frameColor

            val loadResult = model.backgroundLoadResult
            // Because && groups first, the container is VISIBLE only for a non-null in-progress
            // state that is either a CombinedState or on a selected item. For example, an
            // unselected item whose non-combined state is in progress stays GONE.
            modelMBackgroundLoadResultIsInProgress =
                if (loadResult !is BackgroundState.CombinedState && !model.isSelected || loadResult == null || !loadResult.isInProgress()) View.GONE else View.VISIBLE

            // A null result or progress yields "%null"; e.g. progress 42.7 shows "%42".
            stringValueOfModelMBackgroundLoadResultProgress = "%" + model.backgroundLoadResult?.progress?.toInt()

            val completedResult = model.backgroundLoadResult
            // The preview image appears only when the result reports completion; a null or
            // unfinished result hides it.
            modelBackgroundLoadResultIsCompleted =
                if (completedResult != null && completedResult.isCompleted()) View.VISIBLE else View.GONE

            modelBackgroundItemViewConfigurationOverlayBorderColor = model.backgroundItemViewConfiguration.overlayBorderColor

            // Stays 0, equal to View.VISIBLE, when flagged; with a null model every visibility
            // stays 0 and shows.
            if (!model.isFlagged()) {
                modelIsFlagged = View.GONE
            }
        }

        // Every view is written whenever either bit is set; no field is updated on its own.
        if (dirtyFlagsAndModel != 0L) {
            this.overlayLayout.visibility = modelIsFlagged
            this.imageView.visibility = modelBackgroundLoadResultIsCompleted
            x0_2.i(this.imageView, modelBackgroundItemViewConfigurationFancyFrame)
            x0_2.j(this.imageView, modelBackgroundItemViewConfigurationOverlayBorderColor)

            this.containerView.visibility = modelMBackgroundLoadResultIsInProgress
            ProgressBinder.setProgressColor(this.progressBar, modelBackgroundItemViewConfigurationFancyFrame)
            TextViewBindingAdapter.setText(this.percentText, stringValueOfModelMBackgroundLoadResultProgress)
        }
    }
}
