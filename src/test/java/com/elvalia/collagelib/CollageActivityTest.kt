/*
 * Tests the collage screen opened straight from an intent rather than through the home screen.
 * Each test writes a solid red PNG into the cache dir and opens CollageActivity with either its
 * path or picked-photo data. It then waits for the fragment's collageView, which appears only
 * after the fragment's loading work posts back. The tests check the loaded frame, export a collage
 * with two text views to a file, and save through the Save button. Saving broadcasts a media scan
 * of the file and starts the share screen.
 */
package com.elvalia.collagelib

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.common.CollageBitmapExporter
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.canvastext.TextData
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.collagelib.data.result.CollageResultData
import com.elvalia.imagesharelib.ImageShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The collage screen as the home screen opens it: a photo of the run is loaded and laid out. */
@RunWith(RobolectricTestRunner::class)
class CollageActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * PNG is lossless, so the decoded bitmap has exactly the size and colour written here.
     */
    private fun photo(name: String, width: Int, height: Int): File {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun loadCollage(path: String): CollageEditFragment =
        loadCollage(Intent(app, CollageActivity::class.java).putExtra("selected_image_path", path))

    private fun loadCollage(intent: Intent): CollageEditFragment {
        val activity = Robolectric.buildActivity(CollageActivity::class.java, intent).setup().get()
        val fragment = activity.collageFragment!!

        var tries = 0
        // Tries up to 200 times, sleeping 10 ms of real time and then idling the main looper so
        // posted results run. If it times out, assertNotNull below reports the failure.
        while (fragment.collageView == null && tries++ < 200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(fragment.collageView)
        return fragment
    }

    @Test
    fun photoIsLoadedIntoTheCollage() {
        val path = photo("camera.png", 300, 200).path
        val fragment = loadCollage(path)
        val collageView = fragment.collageView!!
        // The collage view is added to the binding's container, not directly to the fragment's
        // root.
        assertTrue(collageView.parent === fragment.binding.container)

        val frame = collageView.collages[0].items[0]
        // The frame keeps the photo at 300 x 200, so it was decoded at full size.
        assertEquals(300, frame.bitmap.width)
        assertEquals(200, frame.bitmap.height)
        assertEquals(1, collageView.collages[0].items.size)
        // One filter entry for the one loaded photo.
        assertEquals(1, fragment.filterList.size)
        // The laid-out collage draws (background, the photo in its frame).
        collageView.draw(android.graphics.Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun collageWithTextIsSavedToAFile() {
        val fragment = loadCollage(photo("camera.png", 300, 200).path)
        // placed has an explicit position and background colour, while snapped uses snapMode with
        // only a y position. The export therefore draws both kinds of text placement.
        val placed = TextData("placed").apply { xPos = 20f; yPos = 40f; backgroundColorFinal = Color.BLUE }
        val snapped = TextData("snapped").apply { snapMode = true; yPos = 100f }
        fragment.binding.stickerViewContainer.addView(CanvasTextView(app, placed))
        fragment.binding.stickerViewContainer.addView(CanvasTextView(app, snapped))

        // call() runs the exporter on the test thread and returns the path it wrote, which is
        // decoded below.
        val saved = CollageBitmapExporter(fragment).call()

        val bitmap = BitmapFactory.decodeFile(saved)
        assertNotNull(bitmap)
        assertTrue(bitmap.width > 0 && bitmap.height > 0)
    }

    @Test
    fun saveButtonSavesTheCollageAndOpensTheShareScreen() {
        saveAndOpenTheShareScreen(loadCollage(photo("camera.png", 300, 200).path))
    }

    /** Two photos picked for a scrapbook (as the scrapbook link's gallery hands them) are laid out and saved. */
    @Test
    fun scrapBookCollageIsSaved() {
        // The second photo is in portrait, so the scrapbook layout gets one landscape and one
        // portrait photo.
        val photos = listOf(photo("a.png", 300, 200), photo("b.png", 200, 300)).map { CollageMediaUriData(Uri.fromFile(it), null) }
        val picked = CollageResultData(ArrayList(photos), true, false)
        saveAndOpenTheShareScreen(loadCollage(Intent(app, CollageActivity::class.java).putExtra("collage_result_data", picked)))
    }

    private fun saveAndOpenTheShareScreen(fragment: CollageEditFragment) {
        fragment.binding.layoutSave.performClick()
        // The loading view shows as soon as Save is clicked, before saving finishes.
        assertEquals(android.view.View.VISIBLE, fragment.binding.loadingView.visibility)
        var tries = 0
        // Waits up to 300 x 10 ms for the loading view to turn GONE, which marks the end of the
        // save.
        while (fragment.binding.loadingView.visibility != android.view.View.GONE && tries++ < 300) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The saved file is found through the media scan broadcast. single() fails unless exactly
        // one such broadcast was sent.
        val scan = shadowOf(app).broadcastIntents.single { it.action == "android.intent.action.MEDIA_SCANNER_SCAN_FILE" }
        assertNotNull(BitmapFactory.decodeFile(scan.data!!.path))
        val share = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ImageShareActivity::class.java.name, share.component!!.className)
        // The share screen is handed the same path that was scanned.
        assertEquals(scan.data!!.path, share.getStringExtra("KEY_BUNDLE_FILE_PATH"))
    }
}
