/*
 * Models the outcome of a mask load as empty, still pending, or a loaded bitmap.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap

sealed class BitmapState {

    object Empty : BitmapState()
    object Pending : BitmapState()
    data class Created(val bitmap: Bitmap) : BitmapState()
}
