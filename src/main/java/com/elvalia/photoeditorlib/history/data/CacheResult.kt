/*
 * Models the states of a cache operation: loading, two levels of failure, or completion carrying
 * the history view state and optional data.
 */
package com.elvalia.photoeditorlib.history.data

import com.elvalia.photoeditorlib.main.HistoryViewState

sealed class CacheResult {

    object Loading : CacheResult()
    object CriticallyFailed : CacheResult()
    object Failed : CacheResult()

    data class Completed(val historyViewState: HistoryViewState, val cacheResultData: CacheResultData?) :
        CacheResult()

    val isLoading: Boolean
        get() {
            return this is Loading
        }


}
