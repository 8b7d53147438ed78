/*
 * Pairs a portrait segmentation type with its tab configuration for initial display.
 */
package com.elvalia.portraitlib

data class PortraitControllerInitialViewState(
    val portraitSegmentationType: PortraitSegmentationType,
    val tabConfig: PortraitSegmentationTabConfig
)
