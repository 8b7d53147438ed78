/*
 * Wraps a bitmap so it can be turned into cache data with a time-based key.
 */
package com.elvalia.photoeditorlib.history.data

import android.graphics.Bitmap

data class BitmapRequest(val bitmap: Bitmap) : Cacheable {

    override fun toCachedData(): CachedData {
        return CachedData(
            bitmap = bitmap,
            cachedInfo = CachedInfo(
                bitmapKey = getUniqueKey()
            )
        )
    }

    /**
     * The key is the prefix followed by epoch milliseconds, and it is built on each call, so two
     * conversions in the same millisecond share a key.
     */
    private fun getUniqueKey(prefix: String = "bitmap_"): String {
        val curTime = System.currentTimeMillis()
        return prefix + curTime
    }

    companion object {
        fun create(bitmap: Bitmap): BitmapRequest {
            return BitmapRequest(bitmap)
        }
    }
}
