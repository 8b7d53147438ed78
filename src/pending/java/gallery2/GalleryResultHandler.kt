/*
 * Routes a gallery fragment's result: a selection goes to the activity with the stored rotation
 * and scale, while cancellation cancels the shared SyncDownloadFlow instance for that activity.
 */
package gallery2

import app.core.SyncDownloadFlow
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.photoactivity.PhotoActivity
import functions.UnaryCallback

class GalleryResultHandler(
    val activity: PhotoActivity,
    val rotation: Int,
    val scale: Int
) : UnaryCallback<GalleryFragmentResult> {

    override operator fun invoke(result: GalleryFragmentResult) {
        when (result) {
            is GalleryFragmentResult.Selected -> {
                activity.handleGallerySelection(
                    rotation,
                    scale,
                    result
                )
            }
            // Matched by equality rather than by type.
            GalleryFragmentResult.Cancelled -> {
                SyncDownloadFlow.cancel(SyncDownloadFlow.instance, activity)

            }
        }
    }
}
