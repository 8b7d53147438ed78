package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes an image file no larger than needed: the sample size halves the image until its longer
 * side is at most twice maxSize, so the bitmap keeps at least maxSize on its longer side when the
 * file has it. Null when the file can't be read.
 */
object BitmapDecoder {

    @JvmStatic
    fun decode(path: String, maxSize: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }
}
