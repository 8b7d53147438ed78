/*
 * Callers read the bitmap and path through the base getters without checking the subtype. Only
 * Success overrides them, so Loading and Error both answer null.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap

/**
 * The photo the segmentation screen edits: loading, loaded (with the file it was saved to or read
 * from, if any), or not loadable.
 */
sealed class BitmapLoadState {

    object Loading : BitmapLoadState()

    class Success(private val bitmap: Bitmap, private val picturePath: String?) : BitmapLoadState() {
        override fun getBitmap(): Bitmap? = bitmap

        override fun getPicturePath(): String? = picturePath
    }

    object Error : BitmapLoadState()

    open fun getBitmap(): Bitmap? = null

    open fun getPicturePath(): String? = null
}
