/*
 * Drives the main portrait screen's title, action buttons, slider, tool and bottom layouts, and
 * progress-bar tint from four view states. Each setter ORs its own bit (controller 0x1, preview
 * 0x2, mask 0x4, selection 0x8), and invalidateAll sets 0x10. executeBindings takes and clears the
 * flags, works out a GONE marker for each busy-capable state, then updates each view only when a
 * bit it depends on is set. Views come from mapBindings with 18 slots; sViewsWithIds fills slots 9
 * to 17 by id, and the superclass receives nine of the slots.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import com.elvalia.portraitlib.ColorRes
import com.elvalia.portraitlib.PortraitCropBitmapCreateViewState
import com.elvalia.portraitlib.PortraitOverlayView
import com.elvalia.portraitlib.PortraitSaveViewState
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.PortraitToolbarTitleViewState
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.SegmentationLoadingViewState
import com.elvalia.portraitlib.StringRes
import com.elvalia.portraitlib.util.onboarding.OnboardingGestureView
import com.elvalia.portraitlib.view.main.PortraitControllerView
import json.ProgressBinder
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult as MaskResult

/**
 * Slots go to the superclass in the order its constructor takes them; slots 11, 15, 16 and 17 come
 * from the id table in the companion object.
 */
class PortraitMainBinding private constructor(
    d_: androidx.databinding.DataBindingComponent?, view: View, os: Array<Any?>
) : PortraitBinding(
    d_, view, os[11] as AppCompatImageView, os[5] as AppCompatImageView,
    os[6] as AppCompatImageView, os[2] as LinearLayout, os[7] as LinearLayout,
    os[3] as LinearLayout, os[16] as OnboardingGestureView, os[15] as PortraitOverlayView,
    os[17] as PortraitControllerView
) {
    // views
    val titleView: AppCompatTextView
    val progressBar: ProgressBar
    val progressBar2: ProgressBar

    // variables
    private var dirtyFlags = -0x1L

    constructor(
        d_: androidx.databinding.DataBindingComponent?, view: View
    ) : this(d_, view, ViewDataBinding.mapBindings(d_, view, 18, null, sViewsWithIds))

    init {
        redoButton.setTag(null)
        closeButton.setTag(null)
        sliderLayout.setTag(null)
        toolLayout.setTag(null)
        bottomLayout.setTag(null)
        (os[0] as RelativeLayout).setTag(null)
        titleView = os[1] as AppCompatTextView
        titleView.setTag(null)
        progressBar = os[4] as ProgressBar
        progressBar.setTag(null)
        progressBar2 = os[8] as ProgressBar
        progressBar2.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun setControllerState(controllerState: SegmentationLoadingViewState?) {
        this.controllerState = controllerState
        synchronized(this) {
            // Bit 0x1 is part of masks 0x1d, 0x15 and 0x19, so a controller change also refreshes
            // the tool layout, the buttons and the bottom layout.
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun setSelectionState(selectionState: PortraitSaveViewState?) {
        this.selectionState = selectionState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        notifyChange()
        requestRebind()
    }

    override fun setPreviewState(previewState: PortraitToolbarTitleViewState?) {
        this.previewState = previewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }

    override fun setMaskState(maskState: PortraitCropBitmapCreateViewState?) {
        this.maskState = maskState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyChange()
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L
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

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val currentDirtyFlags = dirtyFlags
            dirtyFlags = 0L
            currentDirtyFlags
        }
        val controllerState = controllerState
        val previewState = previewState
        val maskState = maskState
        val selectionState = selectionState
        var titleText: String? = null
        var controllerStateViewGone = 0
        var maskStateViewGone = 0
        var selectionStateViewGone = 0
        var sliderLayoutVisibility = 0

        // Gone once the segmentation is no longer in progress
        if (dirtyFlags and 0x1dL != 0L && controllerState != null &&
            controllerState.segmentationResult !is MaskResult.Progress
        ) {
            // Mask 0x1d is 0x10|0x8|0x4|0x1, because this marker feeds both the tool layout (0x15)
            // and the button updates (0x19). A null controller state leaves it at 0, which the
            // checks below treat as busy.
            controllerStateViewGone = View.GONE
        }
        // Mask 0x12 covers only the preview bit and invalidateAll.
        if (dirtyFlags and 0x12L != 0L && previewState != null) {

            // Title depends on the selected segmentation type
            val context = root.context
            // The when covers both segmentation types, so a preview state always yields a title.
            titleText = when (previewState.portraitSegmentationType) {
                PortraitSegmentationType.PORTRAIT_OVERLAY -> context.getString(StringRes.portrait)
                PortraitSegmentationType.PORTRAIT_COLOR -> context.getString(StringRes.text_lib_menu_color)
            }
        }
        if (dirtyFlags and 0x15L != 0L && maskState != null) {
            val maskStateResultResource = maskState.resultResource
            // A missing resource counts as idle, so the marker is GONE unless a resource reports
            // that it is loading.
            if (maskStateResultResource == null || !maskStateResultResource.isLoading()) {
                maskStateViewGone = View.GONE
            }
        }
        if (dirtyFlags and 0x19L != 0L && selectionState != null) {
            val selectionStateResultResource = selectionState.resultResource
            if (selectionStateResultResource == null || !selectionStateResultResource.isLoading()) {
                selectionStateViewGone = View.GONE
            }

            // Slider is hidden while the selection is loading
            if (dirtyFlags and 0x18L != 0L) {
                // Default 0 equals View.VISIBLE; INVISIBLE keeps the slider's space in the layout
                // while it is hidden.
                val sliderResultResource = selectionState.resultResource
                if (sliderResultResource != null && sliderResultResource.isLoading()) {
                    sliderLayoutVisibility = View.INVISIBLE
                }
            }
        }
        if (dirtyFlags and 0x19L != 0L) {
            // Markers are only 0 or GONE, so the redo and close buttons show only when both
            // selection and controller are idle. For example, a selection that is still loading
            // gives marker 0 and the buttons become INVISIBLE; a null selection state has the same
            // effect.
            redoButton.setVisibility(if (selectionStateViewGone != 0 && controllerStateViewGone != 0) View.VISIBLE else View.INVISIBLE)
            closeButton.setVisibility(if (selectionStateViewGone != 0 && controllerStateViewGone != 0) View.VISIBLE else View.INVISIBLE)
            // The bottom layout stays visible while either selection or controller is busy and is
            // removed only when both are idle.
            bottomLayout.setVisibility(if (selectionStateViewGone == View.GONE && controllerStateViewGone == View.GONE) View.GONE else View.VISIBLE)
        }
        if (dirtyFlags and 0x18L != 0L) {
            sliderLayout.setVisibility(sliderLayoutVisibility)
        }
        if (dirtyFlags and 0x15L != 0L) {
            // The tool layout shows while either the mask work or the controller is busy.
            toolLayout.setVisibility(if (maskStateViewGone != View.GONE || controllerStateViewGone != View.GONE) View.VISIBLE else View.GONE)
        }
        if (dirtyFlags and 0x12L != 0L) {
            TextBindingAdapter.setText(titleView, titleText)
        }
        // Bit 0x10 is set only by invalidateAll, so the tint is applied on the first pass and
        // after each invalidateAll, not on state changes.
        if (dirtyFlags and 0x10L != 0L) {

            // Tint both progress bars white
            val colorWhite = ColorRes.color_white
            ProgressBinder.applyTint(progressBar, ViewDataBinding.getColorFromResource(progressBar, colorWhite))
            ProgressBinder.applyTint(progressBar2, ViewDataBinding.getColorFromResource(progressBar2, colorWhite))
        }
    }

    companion object {
        /**
         * Maps view ids to the mapBindings slots for views that have no binding tag.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 9)
            sViewsWithIds.put(R.id.layoutAppBarActions, 10)
            sViewsWithIds.put(R.id.imageViewBack, 11)
            sViewsWithIds.put(R.id.cardBannerAd, 12)
            sViewsWithIds.put(R.id.bannerAd, 13)
            sViewsWithIds.put(R.id.overlayViewContainer, 14)
            sViewsWithIds.put(R.id.overlayView, 15)
            sViewsWithIds.put(R.id.onBoardingGestureView, 16)
            sViewsWithIds.put(R.id.portraitControllerView, 17)
        }
    }
}
