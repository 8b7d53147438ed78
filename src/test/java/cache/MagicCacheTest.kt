/*
 * Seeds the magic cache folder with mask files prefixed 111 and 222, then builds a MagicCache for
 * 222. It polls for up to five seconds until the 111 file is gone, waiting for the deletion
 * instead of assuming it is done when the constructor returns. It then checks the cache's
 * directory path and that only the current file remains.
 */
package cache

import app.core.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The magic tool's mask cache keeps its files under the gallery folder name in the cache, one version at a time. */
@RunWith(RobolectricTestRunner::class)
class MagicCacheTest {

    @Test
    fun startingAVersionDeletesTheOtherVersionsFiles() {
        val app = RuntimeEnvironment.getApplication()
        // The path is joined by plain concatenation and relies on the directory string's own
        // slashes; cacheDirectory is expected to equal it with a trailing slash.
        val folder = File(app.cacheDir.toString() + app.getString(R.string.directory) + "magic_cache/").apply { mkdirs() }
        val old = File(folder, "111mask.png").apply { writeText("old") }
        val current = File(folder, "222mask.png").apply { writeText("current") }

        val cache = MagicCache(app, 222L)
        val deadline = System.currentTimeMillis() + 5000
        while (old.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertEquals(folder.path + "/", cache.cacheDirectory)
        assertEquals(listOf(current.name), folder.list()!!.toList())
    }
}
