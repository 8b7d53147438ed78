package permission

import com.elvalia.gallerylib.ui.GalleryPermissionState

/**
 * The gallery widget's storage permission as the page last learned it (in no file: written from
 * the gallery loader, which reads and updates it), and whether the user refused it for good.
 */
class PermissionStateHolder(
    var state: GalleryPermissionState,
    var isPermanentlyDenied: Boolean = false
)
