package com.elvalia.collagelib

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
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

    private fun photo(name: String, width: Int, height: Int): File {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun photoIsLoadedIntoTheCollage() {
        val path = photo("camera.png", 300, 200).path
        val intent = Intent(app, CollageActivity::class.java).putExtra("selected_image_path", path)
        val activity = Robolectric.buildActivity(CollageActivity::class.java, intent).setup().get()
        val fragment = activity.collageFragment!!

        var tries = 0
        while (fragment.collageView == null && tries++ < 200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(fragment.collageView)
        val collageView = fragment.collageView!!
        assertTrue(collageView.parent === fragment.binding.collageViewContainer)

        val frame = collageView.collages[0].items[0]
        assertEquals(300, frame.bitmap.width)
        assertEquals(200, frame.bitmap.height)
        assertEquals(1, collageView.collages[0].items.size)
        assertEquals(1, fragment.filterList.size)
        // The laid-out collage draws (background, the photo in its frame).
        collageView.draw(android.graphics.Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)))
    }
}
