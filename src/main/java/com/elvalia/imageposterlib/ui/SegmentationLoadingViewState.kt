/*
 * Wraps an optional segmentation result; isIdle holds for anything but Success, so a Progress
 * state is both idle and processing, and empty() starts with null.
 */
package com.elvalia.imageposterlib.ui

import com.elvalia.imageposterlib.segmentation.SegmentationResult

data class SegmentationLoadingViewState(
    val segmentationResult: SegmentationResult?
) {
    fun isIdle(): Boolean = segmentationResult == null || segmentationResult !is SegmentationResult.Success
    fun isProcessing(): Boolean = segmentationResult is SegmentationResult.Progress

    companion object {
        fun empty(): SegmentationLoadingViewState = SegmentationLoadingViewState(null)
    }
}
