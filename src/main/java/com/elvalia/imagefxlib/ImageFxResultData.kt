/*
 * Bundles an optional bitmap with its alpha, fxId and matrix values.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap

data class ImageFxResultData(
    val bitmap: Bitmap?, val alpha: Int,
    val fxId: String, val matrixValues: FloatArray
)
