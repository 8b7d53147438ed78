/*
 * Models the filtered output as one of three states: Created with a full bitmap and an optional
 * small bitmap, Idle, or Error. The two accessors give null for any state other than Created.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap

sealed class FilterBitmapState {
    data class Created(val bitmap: Bitmap, val smallBitmap: Bitmap?) : FilterBitmapState()

    object Idle : FilterBitmapState()

    object Error : FilterBitmapState()

    fun smallBitmapOrNull(): Bitmap? {
        /**
         * The `when` covers every subclass of the sealed class with no else branch, so adding a
         * new state will not compile until it is handled here.
         */
        return when (this) {
            is Created -> this.smallBitmap
            Idle -> null
            Error -> null
        }
    }

    fun bitmapOrNull(): Bitmap? {
        return when (this) {
            is Created -> this.bitmap
            Idle -> null
            Error -> null
        }
    }
}
