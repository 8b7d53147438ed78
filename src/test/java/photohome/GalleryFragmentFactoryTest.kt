/*
 * Runs the home gallery against GalleryMediaStore, a test content provider registered under the
 * MediaStore authority that serves the paths in its photos list. GalleryHostActivity hosts the
 * fragment in a container with id 4711 and records the loading and close callbacks. The first test
 * picks one photo, applies, and expects a CollageActivity launch with that single URI. It then
 * calls create again, picks another photo, and expects only the new pick. The second test skips
 * the permission grant and expects the settings prompt, whose action opens the app details screen.
 */
package photohome

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.widget.TextView
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.collagelib.data.result.CollageResultData
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.GalleryMediaStore
import com.elvalia.gallerylib.ui.GalleryMediaStore.Companion.imageUri
import com.elvalia.gallerylib.ui.GalleryMediaStore.Companion.layOut
import com.elvalia.gallerylib.ui.GalleryMediaStore.Companion.waitUntil
import listeners.LoadingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Serves as both the host and the LoadingListener, turning each callback into a flag the tests can
 * read.
 */
class GalleryHostActivity : AppCompatActivity(), LoadingListener {
    var loadingShown = false
    var galleryClosed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppCompat theme is set before super.onCreate so that AppCompat views can be inflated
        // in this activity.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
        // 4711 is the container id that every GalleryFragmentFactory.create call in these tests
        // passes.
        setContentView(FrameLayout(this).apply { id = 4711 })
    }

    override fun showLoading() {
        loadingShown = true
    }

    override fun closeGallery() {
        galleryClosed = true
    }
}

/** The home screen's gallery: the picked photos open the collage, each pick afresh. */
@RunWith(RobolectricTestRunner::class)
class GalleryFragmentFactoryTest {

    @Test
    fun pickedImagesOpenTheCollage() {
        // Granting READ_MEDIA_IMAGES is what separates this test from the second one, which shows
        // the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // photos is shared through the companion object, so it is cleared before the three test
        // paths are added.
        GalleryMediaStore.photos.clear()
        GalleryMediaStore.photos.addAll((1..3).map { "/sdcard/DCIM/Camera/photo$it.jpg" })
        Robolectric.setupContentProvider(GalleryMediaStore::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(GalleryHostActivity::class.java).setup().get()

        val fragment = GalleryFragmentFactory.create(activity, 4711, activity)
        // Polls until the grid's adapter reports all three photos.
        waitUntil { fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewMediaList)?.adapter?.itemCount == 3 }
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewMediaList)
        layOut(grid)
        // Child 1 is the second photo, which the assertion below matches as imageUri(2).
        grid.getChildAt(1).performClick()
        fragment.requireView().findViewById<View>(R.id.imageViewApplyMultiSelection).performClick()
        // The collage is launched only after closeGallery has been called.
        waitUntil { activity.galleryClosed }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.elvalia.collagelib.CollageActivity", started.component!!.className)
        val result = started.getParcelableExtra<CollageResultData>("collage_result_data")!!
        assertEquals(listOf(imageUri(2)), result.mediaUriList.map { it.uri })
        assertTrue(activity.loadingShown)

        // The home screen shows the same gallery again for the next collage: only the new pick goes on.
        GalleryFragmentFactory.create(activity, 4711, activity)
        shadowOf(Looper.getMainLooper()).idle()
        layOut(grid)
        // Child 0 is expected to produce imageUri(3), and the list holds that URI alone, so the
        // pick from the first round did not carry over.
        grid.getChildAt(0).performClick()
        fragment.requireView().findViewById<View>(R.id.imageViewApplyMultiSelection).performClick()
        // peekNextStartedActivity leaves the launch recorded, so nextStartedActivity on the next
        // line still returns it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity.getParcelableExtra<CollageResultData>("collage_result_data")!!
        assertEquals(listOf(imageUri(3)), next.mediaUriList.map { it.uri })
    }

    @Test
    fun withoutPhotoAccessTheGalleryOffersTheSettings() {
        val activity = Robolectric.buildActivity(GalleryHostActivity::class.java).setup().get()
        val fragment = GalleryFragmentFactory.create(activity, 4711, activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.permissionRequiredView).visibility)
        val action = fragment.requireView().findViewById<TextView>(R.id.textViewAction)
        assertEquals("Go to settings", action.text.toString())
        action.performClick()
        // Tapping the action starts an intent whose action opens the app's details page in system
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
