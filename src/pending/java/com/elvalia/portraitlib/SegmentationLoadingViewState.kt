package com.elvalia.portraitlib

import portrait.mask.MaskResult

/**
 * Mask result with its type; both are null before loading.
 */
data class SegmentationLoadingViewState(
    val segmentationResult: MaskResult?,
    val segmentationType: PortraitSegmentationType?
)
