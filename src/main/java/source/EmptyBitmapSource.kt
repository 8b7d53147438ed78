/*
 * Passes the same bitmap to the base class and returns it from getBitmap, so a null stays null.
 */
package source

import android.graphics.Bitmap
import image.source.BitmapSource

/**
 * No bitmap at all (the double exposure view's "no mask"): getBitmap gives the bitmap it was made
 * with, null for an empty mask.
 */
class EmptyBitmapSource(private val emptyBitmap: Bitmap?) : BitmapSource(emptyBitmap) {
    override fun getBitmap(): Bitmap? = emptyBitmap
}
