/*
 * Builds a cache key string from a Uri; data must be a Uri, or the cast throws.
 */
package app.coil.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import coil.request.j_2
import coil.util.g_2

class UriCacheKeyer : CacheKeyer {
    override fun map(
        data: Any,
        options: j_2,
    ): String {
        val uri = data as Uri

        // Resource Uris get the night-mode bits appended, such as "-32" at night and "-16" by day,
        // so each mode gets its own key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configuration = options.a.resources.configuration
            val bitmapConfig: Bitmap.Config = g_2.a
            // Resource drawables can differ between day and night mode
            "$uri-${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            uri.toString()
        }
    }
}
