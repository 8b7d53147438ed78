/*
 * Maps an optional segmentation result to loading-indicator state: only a Progress result counts
 * as loading, so null or any other result hides the indicator.
 */
package com.elvalia.segmentationuilib

import android.view.View
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult

data class SegmentationLoadingViewState(val segmentationResult: SegmentationResult?) {

    /**
     * GONE, unlike INVISIBLE, also frees the indicator's layout space.
     */
    val loadingVisibility: Int
        get() {
            return if (segmentationResult is SegmentationResult.Progress) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val isLoading: Boolean
        get() {
            return segmentationResult is SegmentationResult.Progress
        }

    companion object {
        /**
         * Starts in the loading state through a Progress result built with 0, so both
         * loadingVisibility and isLoading report loading.
         */
        fun createLoading(): SegmentationLoadingViewState {
            return SegmentationLoadingViewState(segmentationResult = SegmentationResult.Progress(0))
        }
    }
}
