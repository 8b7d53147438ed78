/*
 * Holds an optional HdrResult for segmentation loading and derives readiness from it; the default
 * holds none.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.duotonelib.hdr.HdrResult

/**
 * View state of the HDR segmentation loading.
 */
internal data class SegmentationLoadingViewState(
    val hdrResult: HdrResult?
) {

    /**
     * Only a Success result makes this false.
     */
    val isReady: Boolean
        get() = hdrResult == null || hdrResult !is HdrResult.Success

    companion object {
        fun createDefault(): SegmentationLoadingViewState {
            return SegmentationLoadingViewState(
                null
            )
        }
    }
}
