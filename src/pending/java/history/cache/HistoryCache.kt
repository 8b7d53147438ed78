package history.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.ui.graphics.k0_2
import app.diskcache.DiskCache
import app.diskcache.MemoryCache
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.CacheResultData
import com.elvalia.photoeditorlib.history.data.CachedData
import com.elvalia.photoeditorlib.history.data.CachedInfo
import com.elvalia.photoeditorlib.main.HistoryViewState
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.c_2
import io.reactivex.internal.operators.single.b_2
import io.reactivex.subjects.a_2
import reporting.ArrayUtils

object HistoryCache {

    val undoKeys = arrayListOf<String>()
    val redoKeys = arrayListOf<String>()

    val disposables = sx.a_2()

    val stateSubject: a_2<CacheResult> = a_2()

    fun clearHistory() {
        // Detaches eviction handling before the key lists are cleared.
        stateSubject.c(CacheResult.Loading)

        DiskCache.onEvicted = null

        undoKeys.clear()
        redoKeys.clear()

        disposables.d()

        val memoryCache = MemoryCache.cache
        if (memoryCache.size() > 0) {
            memoryCache.evictAll()
        }

        // Clears the disk files with a task, so the files may still exist after this method
        // returns.
        c_2(ClearCacheTask())
            .f(cy.a_2.b)
            .c(cy.a_2.b)
            .d()
    }

    fun getCachedResult(cacheKey: String): CacheResultData? {
        var cacheData: CachedData? = MemoryCache.getCacheData(cacheKey)

        if (cacheData == null) {
            synchronized(DiskCache.bitmapKeyBitmapPathMap) {
                var bitmap: Bitmap? = null
                try {
                    // A missing or unreadable mapped path falls back to DiskCache.getBitmap. A
                    // thrown exception drops the mapping and yields null.
                    val path: String? = DiskCache.bitmapKeyBitmapPathMap[cacheKey]
                    if (path != null) {
                        bitmap = BitmapFactory.decodeFile(path)
                    }
                    if (bitmap == null) {
                        bitmap = DiskCache.getBitmap(cacheKey)
                    }

                } catch (e: Exception) {
                    if (ArrayUtils.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ArrayUtils.listener?.report(e)
                    DiskCache.bitmapKeyBitmapPathMap.remove(cacheKey)
                }
                cacheData = if (bitmap != null) CachedData(bitmap, CachedInfo(cacheKey)) else null
            }
        }

        return cacheData?.let {
            it.cachedInfo.bitmapKey
            CacheResultData(it.bitmap)
        }
    }

    fun preloadCache() {
        val single = b_2(ImagePathsCacheTask())
            .e(cy.a_2.b)
            .c(cy.a_2.b)
        val observer = ConsumerSingleObserver<Any?>({ }, { })
        single.a(observer)
        k0_2.j(disposables, observer)
    }

    /**
     * A null result publishes Failed. Undo is shown only when a previous state exists, meaning
     * more than one key.
     */
    fun publishResult(bitmap: CacheResultData?) {
        if (bitmap == null) {
            stateSubject.c(CacheResult.Failed)
            return
        }

        stateSubject.c(
            CacheResult.Completed(
                HistoryViewState(
                    isUndoVisible = undoKeys.size > 1,
                    isRedoVisible = !redoKeys.isEmpty()
                ),
                bitmap
            )
        )
    }

    /**
     * The result is discarded; errors thrown by the task are swallowed by the empty consumer.
     */
    fun cacheBitmap(cacheable: BitmapRequest) {
        val single = b_2(CacheBitmapTask(cacheable))
            .e(cy.a_2.b)
            .c(cy.a_2.b)
        val observer = ConsumerSingleObserver<Unit>({ }, { })
        single.a(observer)
        k0_2.j(disposables, observer)
    }
}
