/*
 * Shows and hides the gallery library's fragment in a container view, sharing one fragment tag
 * between the two calls. Opening passes the selection setup as arguments. It then listens under a
 * fixed result key for a chosen image bundle, which it forwards to the caller.
 */
package app.photo

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.photoactivity.PhotoActivity

fun openGallery(
    supportFragmentManager: FragmentManager,
    photoActivity: PhotoActivity,
    containerViewId: Int,
    galleryMode: GallerySelectionType,
    excludedFolders: List<String>,
    showCameraBox: Boolean,
    onImageSelected: (Bundle) -> Unit
) {
    val galleryFragment = GalleryFragment().apply {
        arguments = Bundle().apply {
            putParcelable("KEY_GALLERY_SELECTION_TYPE", galleryMode)
            putBoolean("KEY_GALLERY_REQUEST_CAMERA", showCameraBox)
            putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList(excludedFolders))
            putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", null)
            // The gallery gets a page count of 50 here, while the face detection config and
            // request key are left null.
            putInt("KEY_GALLERY_PAGE_COUNT", 50)
            putString("KEY_REQUEST_KEY", null)
        }
    }
    // Allowing state loss lets this commit run after the activity has saved its state, though the
    // change can then be lost on restore.
    supportFragmentManager.beginTransaction().add(
        containerViewId,
        galleryFragment,
        "gallery_lib_fragment_tag"
    ).commitAllowingStateLoss()
    // The listener is bound to the activity's lifecycle and fires only for results sent under this
    // exact key.
    supportFragmentManager.setFragmentResultListener(
        "FRAGMENT_RESULT_OBSERVE_KEY",
        photoActivity
    ) { _, result ->
        onImageSelected(result)
    }
}

fun closeGallery(supportFragmentManager: FragmentManager) {
    val findFragmentWithTag = supportFragmentManager.findFragmentByTag("gallery_lib_fragment_tag")
    // When nothing with the tag is found, or it is not a gallery fragment, this does nothing.
    if (findFragmentWithTag is GalleryFragment) {
        supportFragmentManager.beginTransaction()
            .remove(findFragmentWithTag)
            .commitAllowingStateLoss()
    }
}
