/*
 * Events of one segmentation run: Progress ticks, then a single Success with bitmaps and mask
 * path, or a Failure.
 */
package com.elvalia.duotonelib.segmentation

import android.graphics.Bitmap

sealed class SegmentationResult {
    class Success(
        val originalBitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val maskFilePath: String
    ) : SegmentationResult()

    class Failure(val error: Throwable) : SegmentationResult()
    class Progress(val progress: Int) : SegmentationResult()
}
