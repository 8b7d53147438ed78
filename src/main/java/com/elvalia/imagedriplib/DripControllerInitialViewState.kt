/*
 * Pairs the segmentation type to open with the tab configuration to show.
 */
package com.elvalia.imagedriplib

data class DripControllerInitialViewState(
    val dripSegmentationType: DripSegmentationType,
    val tabConfig: DripSegmentationTabConfig
)
