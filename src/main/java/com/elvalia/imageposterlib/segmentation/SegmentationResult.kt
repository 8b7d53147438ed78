package com.elvalia.imageposterlib.segmentation

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * Result of segmentation
 * @property maskBitmap Segmented mask bitmap.
 * @property segmentedRect Actual segmentation's rect. It is created from bitmap.
 */
sealed class SegmentationResult {
    /**
     * segmentedBitmap is mutable and left null by the loader; callers fill it later.
     */
    class Success(
        val maskBitmap: Bitmap?,
        var segmentedBitmap: Bitmap? = null,
        val originalBitmap: Bitmap?,
        val segmentedRect: RectF,
        val maskFilePath: String
    ) : SegmentationResult()

    class Error(val throwable: Throwable) : SegmentationResult()
    /**
     * Progress holds the simulated percentage, 0..99, not real segmentation progress.
     */
    class Progress(val progress: Int) : SegmentationResult()
}
