/*
 * Pairs a possibly null bitmap with the chosen mirror id; equality compares both.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap

data class ImageMirrorResultData(
    val bitmap: Bitmap?,
    val selectedMirrorId: Int
)
