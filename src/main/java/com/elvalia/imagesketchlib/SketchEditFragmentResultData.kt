package com.elvalia.imagesketchlib

import android.graphics.Bitmap

/**
 * Result data of sketch image result.
 * @param bitmap sketch result image.
 */
data class SketchEditFragmentResultData(
    val bitmap: Bitmap? = null
) {
    // The saved path is never set, so it always counts as null.
    override fun hashCode(): Int = (bitmap?.hashCode() ?: 0) * 31

    override fun toString(): String =
        "SketchEditFragmentResultData(bitmap=$bitmap, bitmapSavedPath=null)"
}
