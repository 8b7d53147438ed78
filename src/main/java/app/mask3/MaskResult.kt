/*
 * Models a mask operation's outcome: a success with bitmaps and mask file path, a progress value,
 * or a failure.
 */
package app.mask3

import android.graphics.Bitmap

sealed class MaskResult {
    class Success(
        val bitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val maskFilePath: String
    ) : MaskResult()

    class Progress(val progress: Int) : MaskResult()
    class Failure(
        val exception: Exception?
    ) : MaskResult()
}
