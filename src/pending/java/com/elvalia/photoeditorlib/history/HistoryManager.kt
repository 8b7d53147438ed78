/*
 * Keeps an undo/redo history of bitmap states: the history stack holds saved keys with the current
 * state on top, and the future stack holds undone keys. put, getLast, getNext and getPrev each
 * queue their cache work in one shared disposable container. They report through a single subject:
 * first Loading, then Completed with a HistoryViewState, or Failed. The HistoryViewState says
 * whether undo (more than one history key) and redo (a non-empty future) are possible. Lookups try
 * DiskCache before BitmapStorage. reset detaches the eviction listener and clears everything.
 */
package com.elvalia.photoeditorlib.history

import android.content.Context
import cache.BitmapStorage
import cache.DiskCache
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.CacheResultData
import com.elvalia.photoeditorlib.history.data.Cacheable
import com.elvalia.photoeditorlib.history.data.CachedData
import com.elvalia.photoeditorlib.history.data.CachedInfo
import com.elvalia.photoeditorlib.main.HistoryViewState
import ip.t_2
import rxutils.addDisposable

object HistoryManager {

    /**
     * Keys in save order. The last key is the shown state, so undo needs at least two.
     */
    private val history = arrayListOf<String>()
    /**
     * Undone keys, with the most recent last. The stack is emptied and purged from both caches
     * whenever a new item saves.
     */
    private val future = arrayListOf<String>()
    private var currentKey = ""

    private val disposables = lp.a_2()
    private val subject = io.reactivex.subjects.a_2.h0<CacheResult>()

    fun initialize(context: Context) {
        BitmapStorage.initialize(context)
    }

    /**
     * After cacheItem runs, posts Completed with null data. A thrown error posts Failed instead,
     * but a false BitmapStorage.save still yields Completed.
     */
    fun put(cacheable: Cacheable) {
        disposables.addDisposable(
            t_2.k { cacheItem(cacheable) }
                .s(vp.a_2.c())
                .n(vp.a_2.c())
                .q({
                    subject.b(
                        CacheResult.Completed(
                            HistoryViewState(
                                history.size > 1, future.isNotEmpty()
                            ), null
                        )
                    )
                }, {
                    subject.b(CacheResult.Failed)
                })
        )
    }

    /**
     * Installs the eviction listener and empties both stacks before saving, so history ends up
     * holding one key and undo stays off.
     */
    fun putFirst(bitmapRequest: BitmapRequest) {
        // Keys evicted from storage are dropped from both stacks
        BitmapStorage.setRemoveListener { key ->
            history.remove(key)
            future.remove(key)
            subject.b(
                CacheResult.Completed(
                    HistoryViewState(history.size > 1, future.isNotEmpty()), null
                )
            )
        }

        clearHistory()
        put(bitmapRequest)
    }

    /**
     * An empty history makes loadLastCached return null, which posts Failed, not CriticallyFailed.
     * Only a thrown error takes the retry path.
     */
    fun getLast() {
        disposables.addDisposable(
            t_2.k { loadLastCached() }
                .s(vp.a_2.c())
                .n(vp.a_2.c())
                .q({ result -> postResult(result) }, {
                    // Retry, pulling an item back from the redo stack when history is empty
                    if (history.isNotEmpty()) {
                        // After a failed load, drops the failing entry and retries with the one
                        // below it; if history is empty, moves one redo entry back onto it first.
                        history.removeLast()
                        getLast()
                    } else if (future.isNotEmpty()) {
                        history.add(future.removeLast())
                        getLast()
                    } else {
                        subject.b(CacheResult.CriticallyFailed)
                    }
                })
        )
    }

    /**
     * Moves a key onto history only after a successful load. For example, history [a,b] with
     * future [c] shows c and leaves [a,b,c] and [], so the flags are true and false.
     */
    fun getNext() {
        disposables.addDisposable(
            t_2.k { loadNextCached() }
                .s(vp.a_2.c())
                .n(vp.a_2.c())
                .q({ result ->
                    if (result != null) {
                        future.removeLastOrNull()?.let { history.add(it) }
                    }
                    postResult(result)
                }, {
                    subject.b(CacheResult.Failed)
                })
        )
    }

    /**
     * Loads the key below the top and, on success, moves the top key to future. For example,
     * [a,b,c] shows b and leaves history [a,b] with future [c].
     */
    fun getPrev() {
        disposables.addDisposable(
            t_2.k { loadPrevCached() }
                .s(vp.a_2.c())
                .n(vp.a_2.c())
                .q({ result ->
                    if (result != null) {
                        history.removeLastOrNull()?.let { future.add(it) }
                    }
                    postResult(result)
                }, {
                    subject.b(CacheResult.Failed)
                })
        )
    }

    /**
     * Posts Loading first, then clears the stacks, pending work, DiskCache and finally
     * BitmapStorage.
     */
    fun reset() {
        subject.b(CacheResult.Loading)
        BitmapStorage.setRemoveListener(null)
        clearHistory()
        disposables.d()
        DiskCache.clear()
        ip.a_2.j {
            BitmapStorage.clearAll()
        }.p(vp.a_2.c()).k(vp.a_2.c()).l()
    }

    fun getResultData(): io.reactivex.subjects.a_2<CacheResult> {
        return subject
    }

    fun clearHistory() {
        history.clear()
        future.clear()
        currentKey = ""
    }

    /**
     * A BitmapStorage hit has no stored info, so its CachedInfo is rebuilt from the key alone.
     */
    fun getCached(key: String): CachedData? {
        DiskCache.get(key)?.let {
            return it
        }
        BitmapStorage.load(key)?.let {
            return CachedData(it, CachedInfo(key))
        }
        return null
    }

    fun getResult(key: String): CacheResultData? {
        val cachedData = getCached(key) ?: return null
        currentKey = cachedData.cachedInfo.bitmapKey
        return CacheResultData(cachedData.bitmap)
    }

    private fun loadLastCached(): CacheResultData? {
        subject.b(CacheResult.Loading)
        if (history.isEmpty()) return null
        return getResult(history.last())
    }

    private fun loadNextCached(): CacheResultData? {
        subject.b(CacheResult.Loading)
        if (future.isEmpty()) return null
        return getResult(future.last())
    }

    private fun loadPrevCached(): CacheResultData? {
        subject.b(CacheResult.Loading)
        if (history.size < 2) return null
        return getResult(history[history.size - 2])
    }

    /**
     * DiskCache is written regardless, but only a successful BitmapStorage.save pushes the key and
     * discards every redo entry from both caches.
     */
    private fun cacheItem(cacheable: Cacheable) {
        subject.b(CacheResult.Loading)
        val cachedData = cacheable.toCachedData()
        DiskCache.put(cachedData.cachedInfo.bitmapKey, cachedData)
        if (BitmapStorage.save(cachedData)) {
            currentKey = cachedData.cachedInfo.bitmapKey
            history.add(currentKey)
            future.forEach {
                DiskCache.remove(it)
                BitmapStorage.remove(it)
            }
            future.clear()
        }
    }

    /**
     * The flags reflect stacks the caller has already updated.
     */
    private fun postResult(data: CacheResultData?) {
        if (data == null) subject.b(CacheResult.Failed)
        else subject.b(
            CacheResult.Completed(
                HistoryViewState(
                    history.size > 1, future.isNotEmpty()
                ), data
            )
        )
    }
}
