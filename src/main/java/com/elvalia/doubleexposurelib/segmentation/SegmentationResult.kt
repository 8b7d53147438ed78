/*
 * Models what SegmentationLoader publishes: timer progress, a failure's error, or the original
 * bitmap with its mask and cache path.
 */
package com.elvalia.doubleexposurelib.segmentation

import android.graphics.Bitmap

sealed class SegmentationResult {
    class Success(
        val original: Bitmap?,
        val mask: Bitmap?,
        val maskPath: String
    ) : SegmentationResult()

    class Failure(val error: Throwable) : SegmentationResult()

    class Progress(val percent: Int) : SegmentationResult()
}
