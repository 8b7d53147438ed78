/*
 * Result of a segmentation run: idle, cleared, or a created bitmap with an optional picture path.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap

sealed class SegmentationResult {
    object Idle : SegmentationResult()
    object Cleared : SegmentationResult()
    class Created(val picturePath: String?, val bitmap: Bitmap) : SegmentationResult() {
        /**
         * Two results are equal when bitmap equals bitmap and the paths match, with null matching
         * null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Created) return false

            if (bitmap != other.bitmap) return false
            if (picturePath != other.picturePath) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same fields as equals, with a null path counting as 0, so equal results
            // hash alike.
            var result = bitmap.hashCode()
            result = 31 * result + (picturePath?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Created(bitmap=$bitmap, picturePath=$picturePath)"
        }
    }
}
