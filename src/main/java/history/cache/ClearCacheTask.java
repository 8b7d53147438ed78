/*
 * Wipes every entry of the disk cache through the static DiskCache.clearAll call and returns
 * Kotlin's Unit as the callable's result.
 */
package history.cache;

import app.diskcache.DiskCache;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Clears the disk cache.
 **/
public final class ClearCacheTask implements Callable {
    @Override
    public Object call() {
        DiskCache instance = DiskCache.INSTANCE;
        DiskCache.clearAll();
        return Unit.INSTANCE;
    }
}
