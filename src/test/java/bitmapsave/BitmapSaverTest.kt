/*
 * Runs BitmapSaver.saveBitmap against Robolectric's application cache directory, once into a
 * writable folder and once where a plain file blocks the folder path. The returned stream is
 * collected. A success reports a loading status and then a success status carrying the saved path;
 * a failure ends in an error state.
 */
package bitmapsave

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.android_core.data.Status
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.collage_frame.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tool keeps its bitmap in a file of the app's cache and gets the file's path back. */
@RunWith(RobolectricTestRunner::class)
class BitmapSaverTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savesTheBitmapIntoTheNamedCacheFolder() {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)

        // The request names the folder by string resource id, and the saver resolves it under
        // cacheDir, as the parent check below confirms.
        val states = BitmapSaver(app).saveBitmap(BitmapSaveRequest(bitmap, ImageFileExtension.PNG, R.string.directory))
            .toList().blockingGet()

        assertEquals(listOf(Status.LOADING, Status.SUCCESS), states.map { it.status })
        val saved = File(states.last().data!!.savedPath)
        assertEquals(File(app.cacheDir, app.getString(R.string.directory)), saved.parentFile)
        assertTrue(saved.name.endsWith(".png"))
        // Decoding the file and reading a width of 40 shows that real image bytes were written,
        // not an empty file.
        assertEquals(40, BitmapFactory.decodeFile(saved.path).width)
    }

    @Test
    fun anUnwritableFolderEndsInAnError() {
        // A plain file stands where the folder should be, so no file can be opened in it.
        File(app.cacheDir, app.getString(R.string.directory)).apply { parentFile!!.mkdirs() }.writeText("")
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)

        // blockingLast keeps only the final state, since only the outcome is checked.
        val last = BitmapSaver(app).saveBitmap(BitmapSaveRequest(bitmap, ImageFileExtension.JPG, R.string.directory))
            .blockingLast()

        assertTrue(last.isError)
    }
}
