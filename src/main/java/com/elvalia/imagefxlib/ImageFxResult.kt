/*
 * Result of an image fx session: idle, cancelled, or created with a bitmap and an optional picture
 * path.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap

sealed class ImageFxResult {

    object Idle : ImageFxResult()
    object Cancelled : ImageFxResult()

    class Created(picturePath: String?, bitmap: Bitmap) : ImageFxResult() {
        val bitmap: Bitmap = bitmap
        val picturePath: String? = picturePath

        /**
         * Compares both bitmap and picturePath, so two results are equal only when both fields
         * match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Created) return false
            if (bitmap != other.bitmap) return false
            if (picturePath != other.picturePath) return false
            return true
        }

        /**
         * Combines the same two fields so that equal results hash alike; a null path adds 0.
         */
        override fun hashCode(): Int {
            return bitmap.hashCode() * 31 + (picturePath?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Created(bitmap=$bitmap, picturePath=$picturePath)"
        }
    }
}
