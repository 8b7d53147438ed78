/*
 * Carries the segmentation type that a toolbar title is shown for.
 */
package com.elvalia.portraitlib

data class PortraitToolbarTitleViewState(
    val portraitSegmentationType: PortraitSegmentationType
)
