/*
 * Outcome of a mask run: Success carries the bitmaps and the mask file path, Failure carries its
 * error, and Loading is a single shared object.
 */
package app.hdr2

import android.graphics.Bitmap

sealed class MaskResult {

    class Success(
        val original: Bitmap?,
        val mask: Bitmap?,
        val maskFilePath: String
    ) :
        MaskResult() {
        var result: Bitmap? = null
    }

    class Failure(val throwable: Throwable) : MaskResult()

    object Loading : MaskResult()
}
