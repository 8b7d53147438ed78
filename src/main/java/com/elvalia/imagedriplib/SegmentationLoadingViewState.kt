/*
 * Wraps the latest segmentation result and derives whether the loading indicator shows; it starts
 * at Progress(0), so loading is visible from the first frame.
 */
package com.elvalia.imagedriplib

import android.view.View
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

internal data class SegmentationLoadingViewState(
    val segmentationResult: SegmentationResult?
) {

    companion object {
        fun initialState(): SegmentationLoadingViewState {
            return SegmentationLoadingViewState(
                SegmentationResult.Progress(0)
            )
        }
    }

    fun isSegmentationLoading(): Boolean =
        segmentationResult is SegmentationResult.Progress

    /**
     * A null result or any result other than Progress yields GONE.
     */
    val loadingVisibility: Int
        get() = if (segmentationResult is SegmentationResult.Progress) View.VISIBLE else View.GONE

}
