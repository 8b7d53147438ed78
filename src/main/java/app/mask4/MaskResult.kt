/*
 * Sealed result type: Success with two nullable bitmaps and a file path, Empty, or Failure with an
 * optional exception.
 */
package app.mask4

import android.graphics.Bitmap

sealed class MaskResult {
    class Success(
        val bitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val maskFilePath: String
    ) : MaskResult()

    class Empty : MaskResult()

    class Failure(val error: Exception?) : MaskResult()
}
