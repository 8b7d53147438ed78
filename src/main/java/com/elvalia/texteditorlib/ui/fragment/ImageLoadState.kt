/*
 * Models image loading as a closed set of states: two stateless singletons and a created state
 * that carries the bitmap and an optional path.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap

sealed class ImageLoadState {
    object IdleState : ImageLoadState()
    object CancelledState : ImageLoadState()
    class CreatedState(val picturePath: String?, val bitmap: Bitmap) : ImageLoadState() {

        /**
         * Two created states are equal when both bitmap and path are equal, and a null path
         * matches only another null path.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreatedState) return false
            if (bitmap != other.bitmap) return false
            if (picturePath != other.picturePath) return false
            return true
        }

        override fun hashCode(): Int {
            // This hash agrees with equals; with a null path it is just 31 times the bitmap's
            // hash.
            return bitmap.hashCode() * 31 + (picturePath?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Created(bitmap=$bitmap, picturePath=$picturePath)"
        }
    }
}
