/*
 * Holds the result of a segmentation edit: the bitmap, the removal flag and an optional saved
 * path. Equality and hashing use only the bitmap and the flag, while toString also prints the
 * path.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap

class SegmentationFragmentResultData(
    val bitmap: Bitmap? = null,
    val isSelectedItemRemoval: Boolean = false,
    // The saved picture's path, which toString names; only the standalone spiral activity's result
    // (SegmentationFragment.onEditFinished) fills it.
    val bitmapSavedPath: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentationFragmentResultData) return false

        if (bitmap != other.bitmap) return false
        if (isSelectedItemRemoval != other.isSelectedItemRemoval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        // null.hashCode() is 0, so this step only multiplies by 31, and the path never affects the
        // hash, which matches equals.
        result = 31 * result + null.hashCode()
        result = 31 * result + isSelectedItemRemoval.hashCode()
        return result
    }

    override fun toString(): String {
        return "SegmentationFragmentResultData(bitmap=$bitmap, bitmapSavedPath=$bitmapSavedPath, isSelectedItemRemoval=$isSelectedItemRemoval)"
    }
}
