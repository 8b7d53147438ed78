/*
 * Caches one state of the photo history on a background thread. It puts the state into the memory
 * cache, writes its bitmap to the disk cache, records its key as the newest undo entry and drops
 * every redo entry. Progress goes out through HistoryCache.stateSubject, starting with Loading.
 */
package history.cache

import android.util.Log
import app.diskcache.DiskCache
import app.diskcache.MemoryCache
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import reporting.ErrorReporter
import java.util.concurrent.Callable

internal class CacheBitmapTask(private val request: BitmapRequest) : Callable<Unit> {

    override fun call() {
        HistoryCache.stateSubject.onNext(CacheResult.Loading)

        // The memory cache gets the entry even when the disk part below returns early, so a key
        // already on disk still refreshes it.
        request.toCachedData().let { cacheData ->
            MemoryCache.cache.put(cacheData.cachedInfo.bitmapKey, cacheData)

            // Locking the path map serializes disk writes with lookups in getCachedResult, and the
            // undo and redo updates below with those of undo() and redo(). A key already on disk
            // ends the task early and leaves undo and redo untouched.
            synchronized(DiskCache.pathsByKey) {
                if (DiskCache.pathsByKey[cacheData.cachedInfo.bitmapKey] != null) {
                    return
                }

                try {
                    val path: String = DiskCache.getFilePath(DiskCache.mCacheDir, cacheData.cachedInfo.bitmapKey)
                    // bitmap!! throws for a request without a bitmap, and the catch below handles
                    // that like a write error.
                    val saved: Boolean = DiskCache.saveBitmap(path, cacheData.bitmap!!)
                    if (saved) {
                        DiskCache.pathsByKey[cacheData.cachedInfo.bitmapKey] = path
                        DiskCache.entryCount = DiskCache.pathsByKey.size
                    }
                } catch (e: Exception) {
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.report(e)
                    // On failure the key is removed from the disk cache, and the undo and redo
                    // lists stay as they were.
                    DiskCache.remove(cacheData.cachedInfo.bitmapKey, true)
                    return
                } finally {
                    // Runs after both success and failure, and before the early return in the
                    // catch takes effect.
                    DiskCache.trimToCapacity()
                }

                HistoryCache.undoKeys.add(cacheData.cachedInfo.bitmapKey)

                // Each redo state is removed from memory and disk before the list is emptied.
                HistoryCache.redoKeys.forEach {
                    MemoryCache.cache.remove(it)
                    DiskCache.remove(it, false)
                }
                HistoryCache.redoKeys.clear()
            }
        }
    }
}
