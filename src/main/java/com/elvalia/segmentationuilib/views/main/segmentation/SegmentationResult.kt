/*
 * Events of one segmentation run: progress updates, then a success or failure result.
 */
package com.elvalia.segmentationuilib.views.main.segmentation

import android.graphics.Bitmap

sealed class SegmentationResult {
    class Success(
        val maskBitmap: Bitmap?,
        var editedBitmap: Bitmap?,
        val originalBitmap: Bitmap?,
        val maskFilePath: String
    ) : SegmentationResult()

    class Failure(val throwable: Throwable) : SegmentationResult()
    /**
     * Values are timer ticks from 0 to 99, not measured model progress.
     */
    class Progress(val progress: Int) : SegmentationResult()
}
