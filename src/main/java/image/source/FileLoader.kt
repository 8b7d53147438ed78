package image.source

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Reads a bitmap from a file; null when the file is missing or can't be decoded.
 */
class FileLoader {
    fun fromFile(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
