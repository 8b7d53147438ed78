/*
 * Closed set of mask outcomes: success with optional bitmaps and a file path, empty, or an integer
 * error code.
 */
package app.mask2

import android.graphics.Bitmap

sealed class MaskState {
    class Success(
        val sourceBitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val previewBitmap: Bitmap?,
        val maskFilePath: String
    ) : MaskState()

    class Empty : MaskState()
    class Error(val errorCode: Int) : MaskState()
}
