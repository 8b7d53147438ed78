/*
 * Creates or reuses the home screen's gallery fragment and wires it to open the collage screen.
 * create looks for a fragment under TAG and builds one with multiple-selection and camera
 * arguments if none exists. Either way it sets a fresh listener from attach, then adds or shows
 * the fragment. On a selection, the listener shows loading, starts the collage activity by class
 * name with the picked URIs, and then asks for the gallery to close.
 */
package photohome

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.collagelib.data.result.CollageResultData
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import listeners.LoadingListener

/**
 * Puts the home screen's gallery under the tag the home screen looks it up by, and joins it to
 * the screen: a selection shows the loading view and opens the collage, cancel closes the gallery.
 * The collage takes one to [MAX_PHOTOS] photos, each once, and the gallery offers the camera.
 */
object GalleryFragmentFactory {

    /**
     * Any fragment of another type under this tag makes the cast in create fail.
     */
    const val TAG = "myFragmentTag"

    /** The collage screen (part of the collage library), started by name. */
    private const val COLLAGE_ACTIVITY = "com.elvalia.collagelib.CollageActivity"

    /**
     * Upper bound of the multiple selection; the lower bound is 1.
     */
    const val MAX_PHOTOS = 9

    fun create(activity: AppCompatActivity, containerId: Int, loadingListener: LoadingListener): GalleryFragment {
        val fragmentManager = activity.supportFragmentManager
        // A reused fragment keeps the arguments it was built with, so a change to MAX_PHOTOS
        // reaches only newly built fragments.
        val existing = fragmentManager.findFragmentByTag(TAG) as GalleryFragment?
        val fragment = existing ?: GalleryFragment().apply {
            arguments = bundleOf(
                "KEY_GALLERY_SELECTION_TYPE" to GallerySelectionType.Multiple(1, MAX_PHOTOS, emptyList(), false),
                "KEY_GALLERY_REQUEST_CAMERA" to true
            )
        }
        // Set on both paths, so a reused fragment also reports to the listener built for this
        // call.
        fragment.setGalleryListener(attach(activity, fragment, loadingListener))
        if (existing == null) {
            // commitAllowingStateLoss lets this run after the activity has saved its state, but
            // the change can be lost if the activity is later restored.
            fragmentManager.beginTransaction().add(containerId, fragment, TAG).commitAllowingStateLoss()
        } else {
            // A fragment that is already added cannot be added again, so a reused one is only
            // shown.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
        return fragment
    }

    fun attach(activity: AppCompatActivity, fragment: GalleryFragment, loadingListener: LoadingListener): GalleryFragment.GalleryListener {
        return object : GalleryFragment.GalleryListener {
            override fun onImagesSelected(uris: List<Uri>, isStoryPhoto: Boolean, isScrapBookShape: Boolean, isFromPipFreeCollageFifth: Boolean) {
                loadingListener.showLoading()
                // Each URI becomes its own CollageMediaUriData with a null second value, in the
                // gallery's order. For example, three picks give a list of three.
                val result = CollageResultData(ArrayList(uris.map { CollageMediaUriData(it, null) }), isScrapBookShape, isStoryPhoto)
                // The collage activity is named by a string, so renaming that class breaks this
                // only at runtime.
                val intent = Intent().setClassName(activity, COLLAGE_ACTIVITY)
                    .putExtra("collage_result_data", result)
                    .putExtra("is_from_pip_free_collage_fifth", isFromPipFreeCollageFifth)
                activity.startActivity(intent)
                loadingListener.closeGallery()
            }

            /**
             * Cancel only closes the gallery, and shows no loading view.
             */
            override fun onGalleryCancel() {
                loadingListener.closeGallery()
            }
        }
    }
}
