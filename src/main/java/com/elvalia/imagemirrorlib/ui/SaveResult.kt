/*
 * Save states: Idle, Loading, or Created with the bitmap and an optional saved path.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap

sealed class SaveResult {
    object Idle : SaveResult()
    object Loading : SaveResult()
    data class Created(val bitmap: Bitmap, val picturePath: String?) : SaveResult()
}
