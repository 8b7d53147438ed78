/*
 * Three constants whose tab strings are their names in lower case, all distinct, so each tab maps
 * back to one.
 */
package com.elvalia.deeplinklib.model.segmentation

/**
 * The tab a segmentation deep link opens; segmentationTypeName is the link's "tab" value
 * (DeepLinks.SPIRAL, BACKGROUND and MOTION).
 */
enum class DeepLinkSegmentationType(
    val segmentationTypeName: String
) {
    SPIRAL(segmentationTypeName = "spiral"),
    BACKGROUND(segmentationTypeName = "background"),
    MOTION(segmentationTypeName = "motion")
}
