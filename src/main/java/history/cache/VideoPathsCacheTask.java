package history.cache;

import com.elvalia.photoeditorlib.history.data.CacheResult;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Emits a loading state, then loads the cached results for the stored redo keys.
 */
public final class VideoPathsCacheTask implements Callable {

    @Override
    public Object call() {
        // The loading state is emitted before the empty check, so subscribers see it even when
        // there are no keys.
        HistoryCache.stateSubject.onNext(CacheResult.Loading.INSTANCE);
        ArrayList<String> videoPaths = HistoryCache.redoKeys;
        if (videoPaths.isEmpty()) {
            // A null result from an empty key list means no result is produced.
            return null;
        }
        // Passes the keys through CollectionUtils.toList rather than handing over the shared list
        // itself.
        return HistoryCache.getCachedResults(CollectionsKt.toList(videoPaths));
    }

}
