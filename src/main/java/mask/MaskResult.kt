/*
 * Results of a mask request: progress percent, saved mask, or failure.
 */
package mask

import android.graphics.Bitmap

sealed class MaskResult {

    class Success(val maskFilePath: String,val maskBitmap: Bitmap) : MaskResult() {
        var cachedBitmap: Bitmap? = null
    }

    class Progress(val percent: Int) : MaskResult()


    class Failure(val error: Exception) : MaskResult()
}
