/*
 * Result type carried by the loader's subject: a progress tick, an error with its cause, or a
 * success holding the mask, its bounds and cache path.
 */
package com.elvalia.imagedriplib.view.main.segmentation

import android.graphics.Bitmap
import android.graphics.RectF

sealed class SegmentationResult {

    class Progress(val progress: Int) : SegmentationResult()

    class Error(val throwable: Throwable) : SegmentationResult()

    class Success(
        val segmentedBitmap: Bitmap?,
        var maskBitmap: Bitmap?,
        val sourceBitmap: Bitmap?,
        val segmentedBitmapRect: RectF,
        val maskFilePath: String
    ) : SegmentationResult()
}
