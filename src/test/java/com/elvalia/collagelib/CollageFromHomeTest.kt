/*
 * Runs the collage job from start to finish: home, gallery, collage screen, saved file. A content
 * provider registered under the media store authority serves the files in the shared photos list
 * as ids 1 upward. On insert it appends a new cache file, so a saved picture becomes the next id.
 * Home and the gallery start several activities, so started() drains every started intent and
 * keeps the last one of the given class. The collage and share screens are built from those
 * intents.
 */
package com.elvalia.collagelib

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.collage_frame.R as AppR
import com.elvalia.homepagelib.HomePageView
import com.elvalia.imagesharelib.ImageShareActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The collage job from the home screen: the Collage tile opens the gallery, two picked photos open
 * the collage screen laid out with both, and save writes the collage and opens the share screen.
 */
@RunWith(RobolectricTestRunner::class)
class CollageFromHomeTest {

    /** The device's media store: two photos of the run; a saved picture becomes the next one. */
    class PhotoMediaStore : ContentProvider() {
        /**
         * Returning true reports that the provider was created.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // With no projection, the _ID and DATA columns are returned.
            val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
            val cursor = MatrixCursor(columns)
            // A URI whose last segment is a number asks for that one photo; any other URI returns
            // all ids from 1 to size. For example, a URI ending in 2 gives one row for photos[1].
            val ids = uri.lastPathSegment?.toLongOrNull()?.let { listOf(it) } ?: (1L..photos.size).toList()
            // The DATA column holds the file's path, and every other requested column holds the
            // id.
            ids.forEach { id ->
                cursor.addRow(columns.map { if (it == MediaStore.Images.Media.DATA) photos[id.toInt() - 1].path else id })
            }
            return cursor
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The file is named after the current count: with two photos, the first insert adds
            // saved2.jpg and returns id 3. Opening it in a write mode through openFile creates the
            // file.
            photos.add(File(context!!.cacheDir, "saved${photos.size}.jpg"))
            // The returned id equals the new list size, the 1-based index that query and openFile
            // use.
            return ContentUris.withAppendedId(uri, photos.size.toLong())
        }
        /**
         * The URI's last segment is used as a 1-based index into photos; a non-numeric segment
         * throws.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(photos[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    companion object {
        /**
         * Robolectric creates the provider instance itself, so the test and the provider share
         * this list through the companion. It is static and outlives each test.
         */
        val photos = ArrayList<File>()
    }

    /**
     * Polls up to 500 times, 10 ms each, and does not assert on timeout. The later assertions
     * report the failure.
     */
    private fun waitUntil(condition: () -> Boolean) {
        var tries = 0
        while (!condition() && tries++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The last started activity of that class (the home screen starts others on its way). */
    private fun started(className: String): Intent {
        // The application's shadow sees starts from every activity. Draining empties the queue, so
        // each call uses up all pending starts.
        val intents = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        // last() throws NoSuchElementException if no start of that class was queued.
        return intents.last { it.component?.className == className }
    }

    @Test
    fun picksFromTheGalleryAreLaidOutAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Clears files left from an earlier run, so the two test photos become ids 1 and 2.
        photos.clear()
        listOf(Color.RED, Color.BLUE).forEachIndexed { i, colour ->
            val file = File(app.cacheDir, "photo$i.png")
            file.outputStream().use {
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            photos.add(file)
        }
        // Registered before home is built, so the gallery's queries reach it.
        Robolectric.setupContentProvider(PhotoMediaStore::class.java, MediaStore.AUTHORITY)

        val home = Robolectric.buildActivity(DripArtActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val homePage = home.findViewById<HomePageView>(AppR.id.homePageView)
        homePage.binding.frameView.frameThree.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Both photos are picked in the gallery, then done.
        val grid = home.findViewById<RecyclerView>(AppR.id.recyclerViewMediaList)
        // The gallery lists both rows that the provider returns.
        waitUntil { grid.adapter!!.itemCount == 2 }
        // The grid is measured and laid out so it creates the child views that are clicked below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Children 0 and 1 are the two photos, selected in that order.
        grid.getChildAt(0).performClick()
        grid.getChildAt(1).performClick()
        home.findViewById<View>(AppR.id.imageViewApplyMultiSelection).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = started(CollageActivity::class.java.name)
        val collage = Robolectric.buildActivity(CollageActivity::class.java, opened).setup().get()
        val fragment = collage.collageFragment!!
        waitUntil { fragment.collageView != null }
        // Two picks give two frames in the first layout.
        assertEquals(2, fragment.collageView!!.collages[0].items.size)

        fragment.binding.layoutSave.performClick()
        waitUntil { fragment.binding.loadingView.visibility == View.GONE }
        val share = started(ImageShareActivity::class.java.name)
        // The path handed to the share screen must decode as an image.
        assertNotNull(BitmapFactory.decodeFile(share.getStringExtra("KEY_BUNDLE_FILE_PATH")))
    }
}
