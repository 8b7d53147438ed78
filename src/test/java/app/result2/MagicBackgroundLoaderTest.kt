/*
 * Runs a MagicBackgroundLoader three times as an RxJava ObservableCreate, each time over the same
 * ResourcePair of an ImageProcessor and a MagicCache. A fresh run emits Started and then a Ready
 * that carries a cached file path. A repeat with the same quality tag emits only a Ready marked as
 * coming from the cache. The ImageProcessingService is started with each test instance and stopped
 * after the test.
 */
package app.result2

import android.graphics.Bitmap
import cache.MagicCache
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.internal.operators.observable.ObservableCreate
import magic.process.ImageProcessingService
import magic.process.ImageProcessor
import magic.process.ProcessState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** An effect processed once is served again from the magic cache, under its style id and quality tag. */
@RunWith(RobolectricTestRunner::class)
class MagicBackgroundLoaderTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own service, which
     * stopService stops afterwards.
     */
    private val service = ImageProcessingService().start()

    @After
    fun stopService() = service.stop()

    @Test
    fun secondRequestForAnEffectIsReadFromTheCache() {
        val app = RuntimeEnvironment.getApplication()
        val repository = ResourcePair(ImageProcessor(app), MagicCache(app, 7L))
        val item = MagicItem("ink", "/magic/icons/ink.png", "Ink", emptyMap(), false)
        val photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        // Blocks until the loader's observable completes and returns every emitted state in order,
        // so the assertions can index them.
        fun load(quality: String) =
            ObservableCreate(MagicBackgroundLoader(repository, item, quality, "", photo)).toList().blockingGet()

        val first = load("pro")
        assertTrue(first[0] is ProcessState.Started)
        val processed = first[1] as ProcessState.Ready
        assertFalse(processed.isFromCache)
        assertTrue(File(processed.magicCachedFilePath!!).exists())

        // single() also fails if the cached run emits anything besides the one Ready, such as a
        // Started.
        val again = load("pro").single() as ProcessState.Ready
        assertTrue(again.isFromCache)
        assertEquals(processed.magicCachedFilePath, again.magicCachedFilePath)

        // Another quality tag is another cache entry, so it is processed.
        assertTrue(load("").first() is ProcessState.Started)
    }
}
