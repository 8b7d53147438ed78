/*
 * Models the effect screen's photo as three states.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap

/**
 * The photo of the effect screen: not set yet, set (with the file it was saved to, once known), or
 * not to be had.
 */
sealed class ImageFxState {

    object Initial : ImageFxState()

    class Saved(val bitmap: Bitmap, val picturePath: String?) : ImageFxState()

    object Error : ImageFxState()

    /**
     * Null for Initial, for Error, and for a Saved that has no path yet.
     */
    fun getSavedPicturePath(): String? = (this as? Saved)?.picturePath
}
