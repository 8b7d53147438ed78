/*
 * Holds two history callbacks chosen by caseIndex. Case 0 turns a Resource into its success flag.
 * Every other case republishes the undo and redo availability from HistoryCache's key lists
 * through its state subject.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.main.HistoryViewState
import history.cache.HistoryCache
import app.result2.Resource

class DoubleExposureCacheCallback(
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                // A non-Resource argument makes the cast throw, while the star projection accepts
                // a Resource with any payload type.
                val resource = p1 as Resource<*>
                // Only a successful resource gives true.
                return resource.isSuccess()
            }
            else -> {
                // This republishes the undo and redo flags from the current key lists without
                // changing them. Undo again needs two or more keys.
                val unit = p1 as Unit?
                HistoryCache.stateSubject.onNext(
                    CacheResult.Completed(
                        HistoryViewState(
                            HistoryCache.undoKeys.size > 1,
                            HistoryCache.redoKeys.isNotEmpty()
                        ),
                        null
                    )
                )
                return Unit
            }
        }
    }
}
