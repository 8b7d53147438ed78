/*
 * Builds an ACTION_GET_CONTENT intent for picking media. The media type chooses a broad type
 * string plus an explicit MIME list, and the selection type decides whether several items may be
 * picked. The app choice either pins the intent to the Google Photos package or leaves it open to
 * any handler. Each call returns a new intent and keeps no state.
 */
package gallery.intent

import android.content.Intent
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

fun createGetContentIntent(
    mediaType: GalleryMediaType,
    selectionType: GallerySelectionType,
    app: GallerySelectionApp
): Intent {
    val intent = Intent(Intent.ACTION_GET_CONTENT)

    when (mediaType) {
        GalleryMediaType.IMAGE -> {
            val mimeTypes = arrayOf("image/jpeg", "image/png", "image/webp")
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            // Multiple selection is allowed only when selectionType is the Multiple subtype; every
            // other selection type gives false.
            intent.putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                selectionType is GallerySelectionType.Multiple
            )
        }

        GalleryMediaType.VIDEO -> {
            val mimeType = arrayOf("video/mp4")
            intent.type = "video/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeType)
            intent.putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                selectionType is GallerySelectionType.Multiple
            )
        }

        GalleryMediaType.ALL -> {
            val mimeTypes = arrayOf("image/jpeg", "image/png", "image/webp", "video/mp4")
            // For ALL the type string names two wildcards, and the EXTRA_MIME_TYPES array carries
            // the concrete image and video formats.
            intent.type = "image/*, video/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                selectionType is GallerySelectionType.Multiple
            )
        }
    }

    when (app) {
        GallerySelectionApp.GooglePhotosApp -> {
            intent.setPackage("com.google.android.apps.photos")
        }

        // NativeApp sets no package, so the system picks which app handles the request.
        GallerySelectionApp.NativeApp -> {

        }
    }

    return intent
}
