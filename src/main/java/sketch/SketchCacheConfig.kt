/*
 * Holds the sketch cache's maxAge and directory path, and starts a background task when it is
 * constructed. Because cacheDirPath is declared before the init block, it is already set when the
 * task is created with this instance.
 */
package sketch

import android.app.Application
import androidx.compose.ui.graphics.colorspace.p_2
import download.cache.PathJoiner
import com.elvalia.imagesketchlib.R
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.schedulers.Schedulers

class SketchCacheConfig(context: Application, val maxAge: Long) {

    /**
     * Joins the app cache directory, the configured directory name and a fixed subfolder into one
     * path.
     */
    val cacheDirPath: String =
        PathJoiner.joinPaths(
            context.cacheDir.toString(),
            context.getString(R.string.directory),
            "sketch_cache/"
        )

    init {
        // Runs the p_2 task off the main thread; the result is ignored and no error handler is
        // attached.
        CompletableCreate(p_2(this, 11)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
    }
}
