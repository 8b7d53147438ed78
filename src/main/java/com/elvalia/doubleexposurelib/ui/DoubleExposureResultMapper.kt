/*
 * Transforms one value according to caseIndex. Case 0 takes a throwable and returns Unit. Case 1
 * removes a disk cache key from the history undo and redo lists and emits the new undo and redo
 * availability. Every other case narrows a filter fetch Resource to its filter list and keeps its
 * status. Only that last case returns something other than Unit, so its input must be a Resource.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import app.result2.Resource as FilterFetchResult
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.main.HistoryViewState
import history.cache.HistoryCache

/**
 * Dispatches on caseIndex, which fixes the expected type of p1 and of the returned value. The
 * cases whose targets are in main stand here (0, 1 and 4, a filter response narrowed to its filter
 * list); the others wait in src/pending/java (DoubleExposureResultMapper.2.kt).
 */
class DoubleExposureResultMapper(
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val throwable = p1 as Throwable?
                return Unit
            }
            1 -> {
                // A key found in neither list leaves both unchanged, but the flags are still
                // recomputed and emitted.
                val diskCacheId = p1 as String
                // The key is removed from both lists before the flags are computed, so the emitted
                // state already reflects its removal.
                HistoryCache.undoKeys.remove(diskCacheId)
                HistoryCache.redoKeys.remove(diskCacheId)

                // Undo needs at least two keys. A size of 1 gives false, and a size of 2 gives
                // true.
                val canUndo = HistoryCache.undoKeys.size > 1
                val hasRedo = HistoryCache.redoKeys.isNotEmpty()

                // Each removal pushes one fresh HistoryViewState, wrapped in Completed with a null
                // second argument, to stateSubject subscribers.
                HistoryCache.stateSubject.onNext(
                    CacheResult.Completed(
                        HistoryViewState(
                            canUndo,
                            hasRedo
                        ),
                        null
                    )
                )
                return Unit
            }
            else -> {
                // The type argument cannot be checked at this cast, so a Resource holding some
                // other data type fails only when resource.data is read into FilterResponse.
                val resource = p1 as FilterFetchResult<FilterResponse?>
                val filterResponse: FilterResponse? = resource.data
                // Example: a LOADING resource whose response holds three filters becomes a LOADING
                // resource with that three-item list and no error.
                val filterList: ArrayList<BaseFilterModel>? = filterResponse?.filterList

                // The status is kept while the response is narrowed to its filter list. A null
                // response gives a null list.
                val filterFetchResult = when (resource.status) {
                    com.elvalia.japperlib.data.Status.SUCCESS -> FilterFetchResult(
                        com.elvalia.japperlib.data.Status.SUCCESS,
                        filterList,
                        null
                    )
                    // ERROR needs a non-null error, because !! throws NullPointerException
                    // otherwise.
                    com.elvalia.japperlib.data.Status.ERROR -> FilterFetchResult(
                        com.elvalia.japperlib.data.Status.ERROR,
                        filterList,
                        resource.error!!
                    )
                    com.elvalia.japperlib.data.Status.LOADING -> FilterFetchResult(
                        com.elvalia.japperlib.data.Status.LOADING,
                        filterList,
                        null
                    )
                }
                return filterFetchResult
            }
        }
    }
}
