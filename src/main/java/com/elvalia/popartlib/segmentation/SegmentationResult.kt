/*
 * Models the events the segmentation loader emits: ongoing progress, a finished mask with its file
 * path, or a failure.
 */
package com.elvalia.popartlib.segmentation

import android.graphics.Bitmap

internal sealed class SegmentationResult {

    class Success(
        val originalBitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val maskFilePath: String

    ) : SegmentationResult()

    class Error(val throwable: Throwable) : SegmentationResult()

    class Progress(val progress: Int) : SegmentationResult()
}
