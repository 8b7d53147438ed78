/*
 * Result of producing a bitmap: Idle, Empty, or Created holding it. bitmapOrNull returns the
 * bitmap only for Created.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap

sealed class BitmapResult {

    object Idle : BitmapResult()

    object Empty : BitmapResult()

    data class Created(
        val bitmap: Bitmap
    ) : BitmapResult()

    fun bitmapOrNull(): Bitmap? =
        when (this) {
            is Created -> bitmap
            Idle -> null
            Empty -> null
        }

}
