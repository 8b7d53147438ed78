/*
 * Describes an image as idle, created with a bitmap, or empty; bitmapOrNull returns the bitmap
 * only for Created.
 */
package com.elvalia.fentenix.ui

import android.graphics.Bitmap

sealed class MagicImageState {
    object Idle : MagicImageState()

    data class Created(val bitmap: Bitmap) : MagicImageState()

    object Empty : MagicImageState()

    fun bitmapOrNull(): Bitmap? {
        return when (this) {
            is Created -> this.bitmap
            Idle -> null
            Empty -> null
        }
    }
}
