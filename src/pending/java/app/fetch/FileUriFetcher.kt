/*
 * Resolves a Uri to a File when it has no scheme or the "file" scheme and its path holds a slash
 * and a last segment. Any other Uri gives null.
 */
package app.fetch

import android.net.Uri
import coil.request.Options
import coil.util.g_2
import java.io.File

internal class FileUriFetcher : Fetcher {

    override fun fetch(data: Any, options: Options): Any? {
        data as Uri
        if (g_2.d(data)) return null

        val scheme = data.scheme
        if ((scheme != null && scheme != "file") || !(data.path.orEmpty()
                .contains('/') && data.pathSegments.lastOrNull() != null)
        ) return null

        // A Uri without a scheme is used whole, so "/sdcard/a.jpg" becomes File("/sdcard/a.jpg").
        // A "file" Uri uses only its path.
        return if (data.scheme != "file") File(data.toString()) else data.path?.let { File(it) }
    }
}
