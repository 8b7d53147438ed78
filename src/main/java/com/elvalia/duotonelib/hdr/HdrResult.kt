/*
 * Outcomes of an HDR run: in progress, success with bitmaps and mask file path, or failure with
 * its cause.
 */
package com.elvalia.duotonelib.hdr

import android.graphics.Bitmap

sealed class HdrResult {

    object Processing : HdrResult()

    class Success(
        val bitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        var resultBitmap: Bitmap?,
        val maskFilePath: String
    ) : HdrResult()

    class Failure(val throwable: Throwable) : HdrResult()
}
