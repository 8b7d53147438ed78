/*
 * Models a gallery outcome as idle, cancelled, or a success holding the selection.
 */
package gallery

import com.elvalia.gallerylib.ui.GalleryFragmentResult

sealed class GalleryState {
    object Idle : GalleryState()
    object Cancelled : GalleryState()
    data class Success(val result: GalleryFragmentResult.Selected) : GalleryState()
}
