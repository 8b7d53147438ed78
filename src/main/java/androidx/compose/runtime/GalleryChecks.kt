/*
 * Static checks used by the gallery: whether the permission state allows reading, and whether a
 * uri's path ends in one of three image extensions.
 */
package androidx.compose.runtime

import android.net.Uri
import com.elvalia.gallerylib.data.common.extensions.FileExtension
import com.elvalia.gallerylib.ui.GalleryPermissionState
import java.util.Locale

/**
 * Gallery helpers.
 */
class GalleryChecks {

    companion object {
        /** Whether the gallery may be read: full or partial access (the permission view hides then too). */
        @JvmStatic
        fun canReadGallery(state: GalleryPermissionState): Boolean {
            return state == GalleryPermissionState.GRANTED || state == GalleryPermissionState.PARTIAL_GRANTED
        }

        /** Whether the file is one of the gallery's image types, as the video rows are checked for mp4. */
        @JvmStatic
        fun isImageFile(uri: Uri): Boolean {
            // The path is lowercased with the root locale, so upper-case extensions match and no
            // locale's case rules change the comparison. A uri with no path is not an image.
            val path = uri.path?.lowercase(Locale.ROOT) ?: return false
            return path.endsWith(FileExtension.JPG.extensionName) ||
                path.endsWith(FileExtension.JPEG.extensionName) ||
                path.endsWith(FileExtension.PNG.extensionName)
        }
    }
}
