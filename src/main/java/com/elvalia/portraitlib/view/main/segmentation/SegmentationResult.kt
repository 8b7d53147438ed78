/*
 * Results of a segmentation run: Progress ticks, a Success carrying the mask, its bounding box and
 * cached file path, or a Failure.
 */
package com.elvalia.portraitlib.view.main.segmentation

import android.graphics.Bitmap
import android.graphics.RectF

sealed class SegmentationResult {

    class Success(
        val maskBitmap: Bitmap?,
        val segmentedRectF: RectF,
        val maskFilePath: String,
    ) : SegmentationResult()

    class Failure(
        val throwable: Throwable
    ) : SegmentationResult()

    class Progress(
        val progress: Int,
    ) : SegmentationResult()
}
