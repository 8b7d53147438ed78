package history.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.diskcache.DiskCache
import app.diskcache.MemoryCache
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultMapper
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.CacheResultData
import com.elvalia.photoeditorlib.history.data.CachedData
import com.elvalia.photoeditorlib.history.data.CachedInfo
import com.elvalia.photoeditorlib.main.HistoryViewState
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import reporting.ErrorReporter

object HistoryCache {

    @JvmField
    val undoKeys = arrayListOf<String>()
    @JvmField
    val redoKeys = arrayListOf<String>()

    val disposables = CompositeDisposable()

    @JvmField
    val stateSubject: BehaviorSubject<CacheResult> = BehaviorSubject.create()

    /**
     * Called once from the application's start: the history's bitmap files go into the app's
     * cache folder.
     */
    fun init(context: Context) {
        DiskCache.mCacheDir = context.cacheDir
    }

    fun clearHistory() {
        // Detaches eviction handling before the key lists are cleared.
        stateSubject.onNext(CacheResult.Loading)

        DiskCache.onEvicted = null

        undoKeys.clear()
        redoKeys.clear()

        disposables.clear()

        val memoryCache = MemoryCache.cache
        if (memoryCache.size() > 0) {
            memoryCache.evictAll()
        }

        // Clears the disk files with a task, so the files may still exist after this method
        // returns.
        CompletableFromCallable(ClearCacheTask())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    fun getCachedResult(cacheKey: String): CacheResultData? {
        var cacheData: CachedData? = MemoryCache.getCacheData(cacheKey)

        if (cacheData == null) {
            synchronized(DiskCache.pathsByKey) {
                var bitmap: Bitmap? = null
                try {
                    // A missing or unreadable mapped path falls back to DiskCache.getBitmap. A
                    // thrown exception drops the mapping and yields null.
                    val path: String? = DiskCache.pathsByKey[cacheKey]
                    if (path != null) {
                        bitmap = BitmapFactory.decodeFile(path)
                    }
                    if (bitmap == null) {
                        bitmap = DiskCache.getBitmap(cacheKey)
                    }

                } catch (e: Exception) {
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.report(e)
                    DiskCache.pathsByKey.remove(cacheKey)
                }
                cacheData = if (bitmap != null) CachedData(bitmap, CachedInfo(cacheKey)) else null
            }
        }

        return cacheData?.let {
            it.cachedInfo.bitmapKey
            CacheResultData(it.bitmap)
        }
    }

    /**
     * The cached results of the given keys, in order; keys with nothing cached are left out.
     */
    @JvmStatic
    fun getCachedResults(cacheKeys: List<String>): List<CacheResultData> {
        return cacheKeys.mapNotNull { getCachedResult(it) }
    }

    /**
     * Loads the kept states again (the editor after recreation) and publishes the newest, so the
     * photo and the undo/redo buttons come back.
     */
    fun preloadCache() {
        val single = SingleFromCallable(ImagePathsCacheTask())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val observer = ConsumerSingleObserver<Any?>({ publishResult((it as List<*>).lastOrNull() as CacheResultData?) }, { })
        single.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * A null result publishes Failed. Undo is shown only when a previous state exists, meaning
     * more than one key.
     */
    fun publishResult(bitmap: CacheResultData?) {
        if (bitmap == null) {
            stateSubject.onNext(CacheResult.Failed)
            return
        }

        stateSubject.onNext(
            CacheResult.Completed(
                HistoryViewState(
                    prevBtnActive = undoKeys.size > 1,
                    nextBtnActive = !redoKeys.isEmpty()
                ),
                bitmap
            )
        )
    }

    /**
     * Once the photo is cached the history state (undo with two or more entries, redo with any
     * redo entry) is published with no photo, so the editor's buttons follow; an error thrown by the
     * task publishes Failed, so the editor does not stay in Loading.
     */
    fun cacheBitmap(cacheable: BitmapRequest) {
        val single = SingleFromCallable(CacheBitmapTask(cacheable))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val observer = ConsumerSingleObserver<Unit>({
            stateSubject.onNext(CacheResult.Completed(HistoryViewState(undoKeys.size > 1, redoKeys.isNotEmpty()), null))
        }, { stateSubject.onNext(CacheResult.Failed) })
        single.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Starts the history of a newly opened photo: both key lists are emptied and the photo is its
     * first entry. A state the disk cache drops leaves both lists.
     */
    fun initialize(bitmapRequest: BitmapRequest) {
        DiskCache.onEvicted = { DoubleExposureResultMapper(1)(it) }
        undoKeys.clear()
        redoKeys.clear()
        cacheBitmap(bitmapRequest)
    }

    /**
     * Shows the previous photo: once it has loaded, the newest key moves to the redo list. A
     * missing previous photo publishes Failed.
     */
    fun undo() {
        val observer = ConsumerSingleObserver<CacheResultData>({ result ->
            synchronized(DiskCache.pathsByKey) { undoKeys.removeLastOrNull()?.let { redoKeys.add(it) } }
            publishResult(result)
        }, { publishResult(null) })
        SingleFromCallable(PreviousCacheLoader())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Shows the photo undone last: once it has loaded, its key moves back to the undo list. With
     * nothing to redo Failed is published.
     */
    fun redo() {
        val observer = ConsumerSingleObserver<CacheResultData>({ result ->
            synchronized(DiskCache.pathsByKey) { redoKeys.removeLastOrNull()?.let { undoKeys.add(it) } }
            publishResult(result)
        }, { publishResult(null) })
        SingleFromCallable<CacheResultData> {
            stateSubject.onNext(CacheResult.Loading)
            redoKeys.lastOrNull()?.let { getCachedResult(it) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(observer)
        disposables.add(observer)
    }
}
