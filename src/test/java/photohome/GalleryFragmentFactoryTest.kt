package photohome

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.collagelib.data.result.CollageResultData
import com.squareup.picasso.Picasso
import listeners.LoadingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device's images, as the media store lists them: three, newest first. */
class ThreeImagesMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(3L)); addRow(arrayOf(2L)); addRow(arrayOf(1L)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

class GalleryHostActivity : AppCompatActivity(), LoadingListener {
    var loadingShown = false
    var galleryClosed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = 4711 })
    }

    override fun showLoading() {
        loadingShown = true
    }

    override fun closeGallery() {
        galleryClosed = true
    }
}

/** The home screen's gallery lists the media store's images; the picked ones open the collage, each pick afresh. */
@RunWith(RobolectricTestRunner::class)
class GalleryFragmentFactoryTest {

    @Test
    fun pickedImagesOpenTheCollage() {
        Robolectric.setupContentProvider(ThreeImagesMediaStore::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(GalleryHostActivity::class.java).setup().get()
        try {
            Picasso.setSingletonInstance(Picasso.Builder(activity).build())
        } catch (alreadySet: IllegalStateException) {
        }

        val fragment = GalleryFragmentFactory.create(activity, 4711, activity)
        shadowOf(Looper.getMainLooper()).idle()

        val grid = fragment.requireView().findViewById<GridView>(com.elvalia.gallerylib.R.id.gallery_grid)
        assertEquals(3, grid.adapter.count)
        grid.performItemClick(grid.adapter.getView(1, null, grid), 1, 1)
        fragment.requireView().findViewById<Button>(com.elvalia.gallerylib.R.id.gallery_ok).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.elvalia.collagelib.CollageActivity", started.component!!.className)
        val result = started.getParcelableExtra<CollageResultData>("collage_result_data")!!
        assertEquals(listOf(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2")), result.mediaUriList.map { it.uri })
        assertTrue(activity.loadingShown)
        assertTrue(activity.galleryClosed)

        // The home screen shows the same gallery again for the next collage: only the new pick goes on.
        GalleryFragmentFactory.create(activity, 4711, activity)
        shadowOf(Looper.getMainLooper()).idle()
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        fragment.requireView().findViewById<Button>(com.elvalia.gallerylib.R.id.gallery_ok).performClick()
        val next = shadowOf(activity).nextStartedActivity.getParcelableExtra<CollageResultData>("collage_result_data")!!
        assertEquals(listOf(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3")), next.mediaUriList.map { it.uri })
    }
}
