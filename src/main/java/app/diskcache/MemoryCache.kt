/*
 * Keeps CachedData in an LRU cache bounded to one eighth of the heap limit, with sizes measured in
 * kilobytes.
 */
package app.diskcache

import android.graphics.Bitmap
import android.util.LruCache

import com.elvalia.photoeditorlib.history.data.CachedData

object MemoryCache {

    private val maxMemory = (Runtime.getRuntime().maxMemory() / kilobyte).toInt()
    private val maxCacheSize = maxMemory / 8
    private const val kilobyte = 1024

    val cache = object : LruCache<String, CachedData>(maxCacheSize) {

        //sizeOf() must return a non-negative integer
        override fun sizeOf(key: String, cachedData: CachedData): Int {
            // Size is kilobytes plus one, so entries without a bitmap still count; 1,000,000 bytes
            // gives 977.
            return (cachedData.bitmap?.allocationByteCount ?: 0) / kilobyte + 1
        }
    }

    fun getCacheData(key: String): CachedData? {
        return cache.get(key)
    }
}
