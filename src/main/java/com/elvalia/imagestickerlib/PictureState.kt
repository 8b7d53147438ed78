/*
 * Models the sticker screen's picture as three states; only PictureSelected carries a bitmap, and
 * its path may be null.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap

/**
 * The sticker screen's picture: none yet, cleared, or a selected bitmap with the path it was
 * saved under (null when it has none).
 */
sealed class PictureState {

    object Empty : PictureState()

    object Cleared : PictureState()

    data class PictureSelected(val path: String?, val bitmap: Bitmap) : PictureState()
}
