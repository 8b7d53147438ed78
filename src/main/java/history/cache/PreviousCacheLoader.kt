/*
 * Loads the photo one step back in the history for HistoryCache.undo, after publishing Loading.
 */
package history.cache

import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.CacheResultData
import java.util.concurrent.Callable

internal class PreviousCacheLoader : Callable<CacheResultData?> {

    override fun call(): CacheResultData? {
        HistoryCache.stateSubject.onNext(CacheResult.Loading)

        // The last undo key is the photo on screen, so going back needs two keys. A null here
        // fails the Single.
        if (HistoryCache.undoKeys.size < 2) {
            return null
        }

        // Example: keys [a, b, c] load b.
        return HistoryCache.getCachedResult(HistoryCache.undoKeys[HistoryCache.undoKeys.size - 2])
    }
}
