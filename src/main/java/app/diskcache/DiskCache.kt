/*
 * Keeps bitmaps as JPEG files in the directory held by mCacheDir, each file named from a key
 * behind a shared prefix, and tracks known files in an access-ordered key-to-path map alongside a
 * separate entry count. getFilePath builds the name that getBitmap reads and that callers pass to
 * saveBitmap. remove deletes a file by its recorded path or by the derived one, and trimToCapacity
 * evicts from the map's least recently accessed end. Removals and failed reads can notify
 * onEvicted, while clearAll, remove and saveBitmap report exceptions to ErrorReporter instead of
 * throwing.
 */
package app.diskcache

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import reporting.ErrorReporter

import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.LinkedHashMap

object DiskCache {

    internal const val FILE_NAME_PREFIX = "cache_"
    private val MAX_DISK_CAPACITY = 32
    private val REMOVING_BATCH_COUNT = 4

    /**
     * Must be assigned before clearAll, remove or getBitmap run; getFilePath takes its directory
     * as a parameter instead.
     */
    lateinit var mCacheDir: File

    //local properties
    val pathsByKey = Collections.synchronizedMap(
        LinkedHashMap<String, String>(
            16,
            0.75f,
            true
        )
    )
    var entryCount = 0
    private val cacheFileFilter = CacheFileFilter()
    var onEvicted: ((String) -> Unit)? = null

    @JvmStatic
    fun clearAll() {
        try {
            val files = mCacheDir.listFiles(cacheFileFilter)
            files?.forEach { item ->
                item.delete()
            }
            pathsByKey.clear()
            entryCount = 0
        } catch (e: Exception) {
            ErrorReporter.reportError(e)
        }
    }

    fun remove(bitmapKey: String, shouldReportRemove: Boolean) {
        try {
            val path = pathsByKey[bitmapKey]
            if (path != null) {
                val oldFile = File(path)
                oldFile.delete()
                pathsByKey.remove(bitmapKey)
                // The count is reset to the map's size rather than decremented, so it stays in
                // step with the map.
                entryCount = pathsByKey.size
            } else {
                // With no recorded path, the file is looked up at the name derived from the key
                // inside mCacheDir.
                val oldFile = File(getFilePath(mCacheDir, bitmapKey))
                oldFile.delete()
            }
        } catch (e: Exception) {
            ErrorReporter.reportError(e)
        } finally {
            // Runs even when deletion threw, so the listener still hears about the key.
            if (shouldReportRemove) {
                onEvicted?.invoke(bitmapKey)
            }
        }
    }

    fun trimToCapacity() {

        var removedItemCount = 0

        // Evicts at most four entries per call, and only while the count exceeds 32; a count of 40
        // drops to 36.
        while (removedItemCount < REMOVING_BATCH_COUNT && entryCount > MAX_DISK_CAPACITY) {
            // The map is access-ordered, so its first entry is the least recently read or written
            // key.
            val toEvictKey = pathsByKey.entries.iterator().next()
            remove(toEvictKey.key, true)
            ++removedItemCount
        }

        if (removedItemCount > 0) {
            ErrorReporter.reportError(Throwable("DiskCache full capacity, removedItemCount : $removedItemCount"))
        }
    }

    fun getFilePath(directory: File, fileName: String): String {
        return directory.absolutePath + File.separator + FILE_NAME_PREFIX + fileName
    }

    /**
     * save bitmap to given path.
     */
    fun saveBitmap(
        filePath: String,
        result: Bitmap
    ): Boolean {
        try {
            // use closes the stream, and the returned value is compress's own success flag.
            return FileOutputStream(filePath).buffered().use {
                result.compress(
                    Bitmap.CompressFormat.JPEG,
                    90,
                    it
                )
            }
        } catch (e: Exception) {
            ErrorReporter.reportError(e)
        }

        return false
    }

    /**
     * get bitmap for given bitmap key from disk cache.
     */
    fun getBitmap(bitmapKey: String): Bitmap? {

        val filePath = getFilePath(mCacheDir, bitmapKey)

        val bitmap = BitmapFactory.decodeFile(filePath)

        // A missing or undecodable file drops the key without a report from remove, so onEvicted
        // is notified once, here.
        if (bitmap == null) {
            remove(bitmapKey, false)
            onEvicted?.invoke(bitmapKey)
            return null
        }

        return bitmap
    }
}
