/*
 * Holds an optional segmentation result, imported as MaskResult, with its optional segmentation
 * type.
 */
package com.elvalia.portraitlib

import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult as MaskResult

data class SegmentationLoadingViewState(
    val segmentationResult: MaskResult?,
    val segmentationType: PortraitSegmentationType?
)
