/*
 * Guards drawing calls: the block runs only for a non-null bitmap that is not recycled, and is
 * skipped silently otherwise. Being inline, a return inside block returns from the caller.
 */
package ba

import android.graphics.Bitmap

/**
 * Runs block with the bitmap only while there is one that is not recycled, as the portrait view's
 * drawing does before each drawBitmap.
 */
inline fun Bitmap?.withNonNullBitmap(block: (Bitmap) -> Unit) {
    if (this != null && !isRecycled) {
        block(this)
    }
}
