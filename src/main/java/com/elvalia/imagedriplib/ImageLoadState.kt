/*
 * Models the picture's load state: idle, cleared, or created with a bitmap and an optional file
 * path.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap

sealed class ImageLoadState {
  object Idle : ImageLoadState()

  object Cleared : ImageLoadState()

  class Created(val picturePath: String?, val bitmap: Bitmap) : ImageLoadState() {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is Created) {
        return false
      }

      if (bitmap != other.bitmap) {
        return false
      }

      return picturePath == other.picturePath
    }

    override fun hashCode(): Int {
      var result = bitmap.hashCode()
      // A null path hashes to 0, so Created values with equal bitmaps and null paths get equal
      // hashes, which matches equals.
      result = 31 * result + picturePath.hashCode()
      return result
    }

    override fun toString(): String {
      return "Created(bitmap=$bitmap, picturePath=$picturePath)"
    }

  }
}
