/*
 * Holds a cache folder under the app's cache directory and an in-memory map from keys to saved
 * effect image paths. Construction starts a background job on the IO scheduler.
 */
package cache

import android.app.Application
import androidx.compose.ui.graphics.colorspace.p_2
import app.core.R
import download.cache.PathJoiner
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class MagicCache(context: Application, val version: Long) {

    val cacheDirectory: String =
        PathJoiner.joinPaths(
            context.cacheDir.toString(),
            context.getString(R.string.directory),
            "magic_cache/"
        )

    val entries = HashMap<String, String>()

    /**
     * The saved effect image's path for that key, when one was saved in this cache.
     */
    fun getBackgroundFromDiskCache(key: String): String? = entries[key]

    init {
        // Subscribed without callbacks, so the job's completion or error is not reported here.
        CompletableCreate(p_2(this, 9))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }
}
