package imaging

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.media.uri.UriPathResolver
import java.util.concurrent.Executors

/**
 * Reads the image an intent carries (a picker result's data, or a shared EXTRA_STREAM) into a
 * file path off the main thread, then tells the listener on the main thread.
 */
class ImageLoader(private var activity: Activity?) {

    var selectedImagePath: String? = null

    /** A crop result replaces the image the loader holds. */
    var croppedImagePath: String? = null
        set(value) {
            field = value
            selectedImagePath = value
        }

    private var onImageLoadedListener: (() -> Unit)? = null
    private val executor = Executors.newSingleThreadExecutor()

    fun setOnImageLoadedListener(listener: () -> Unit) {
        onImageLoadedListener = listener
    }

    fun handleIntent(intent: Intent) {
        val uri: Uri = intent.data ?: intent.getParcelableExtra(Intent.EXTRA_STREAM) ?: return
        val context = activity ?: return
        executor.execute {
            val path = UriPathResolver.getPathSafely(context, uri)
            context.runOnUiThread {
                if (path != null && activity != null) {
                    selectedImagePath = path
                    onImageLoadedListener?.invoke()
                }
            }
        }
    }

    fun release() {
        onImageLoadedListener = null
        activity = null
        executor.shutdown()
    }
}
