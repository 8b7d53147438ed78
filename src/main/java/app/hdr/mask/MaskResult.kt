/*
 * Models a mask job's outcome as idle, success carrying optional bitmaps and a file path, or
 * failure.
 */
package app.hdr.mask

import android.graphics.Bitmap

sealed class MaskResult {

    class Idle : MaskResult() {
        companion object {
            /**
             * Exposed to Java as a plain static field.
             */
            @JvmField
            val Empty = Idle()
        }
    }

    class Success(
        val sourceBitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val resultBitmap: Bitmap?,
        val maskFilePath: String
    ) : MaskResult()

    class Failure(val throwable: Throwable) : MaskResult()
}
