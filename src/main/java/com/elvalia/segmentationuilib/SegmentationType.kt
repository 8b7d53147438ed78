/*
 * The three segmentation modes, with one predicate to test for each.
 */
package com.elvalia.segmentationuilib

enum class SegmentationType {
    SPIRAL,
    BACKGROUND,
    MOTION;

    fun isBackground(): Boolean = this == BACKGROUND

    fun isMotion(): Boolean = this == MOTION

    fun isSpiral(): Boolean = this == SPIRAL
}
