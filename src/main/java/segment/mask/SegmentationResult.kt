/*
 * Outcome of one segmentation: the source and mask bitmaps plus the mask path, the exception that
 * stopped it, or nothing.
 */
package segment.mask

import android.graphics.Bitmap

sealed class SegmentationResult {
    class SegmentationSuccess(
        val originalBitmap: Bitmap,
        val maskBitmap: Bitmap,
        val maskFilePath: String
    ) : SegmentationResult()

    class SegmentationError(val error: Exception) : SegmentationResult()
    class SegmentationEmpty : SegmentationResult()
}
