/*
 * Outcomes of a mask job: success with bitmaps, bounds, saved path and a later-set result bitmap;
 * failure; or progress code.
 */
package app.lambdas

import android.graphics.Bitmap
import android.graphics.RectF

sealed class MaskResult {
    class Success(val sourceBitmap: Bitmap?, val maskBitmap: Bitmap?, val bounds: RectF?, val maskFilePath: String) : MaskResult() {
        var resultBitmap: Bitmap? = null
    }
    class Failure(val exception: Exception?) : MaskResult()
    class Progress(val code: Int) : MaskResult()
}
