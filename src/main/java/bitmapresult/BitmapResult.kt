/*
 * Loading is a singleton, while Success and Error are data classes compared by the bitmap or
 * throwable they hold.
 */
package bitmapresult

import android.graphics.Bitmap

/**
 * The steps of loading a photo from its file: loading, then the photo (null when the file could not
 * be decoded) or the error.
 */
sealed class BitmapResult {

    object Loading : BitmapResult()

    data class Success(val bitmap: Bitmap?) : BitmapResult()

    data class Error(val throwable: Throwable) : BitmapResult()
}
