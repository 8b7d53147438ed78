/*
 * Tests SketchFileCache against the real cache directory. A cache made with key 100 has no file
 * until a stream is saved. Saving writes the stream to sketch_cache/100, under the cache directory
 * followed by the directory string. Creating a cache with key 200 then removes that file in the
 * background.
 */
package com.elvalia.imagesketchlib

import com.elvalia.imagesketchlib.sketchdownloader.SketchFileCache
import com.elvalia.imagesketchlib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The sketch file cache keeps one file, named by its key; a cache of a new key drops the older ones. */
@RunWith(RobolectricTestRunner::class)
class SketchFileCacheTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedStreamIsTheCachedFileUntilANewKeyComes() {
        val old = SketchFileCache(context, 100L)
        assertNull(old.getCachedFile())

        // saveToCache returns a single, and blockingGet waits for the write to finish and yields
        // the file's path.
        val path = old.saveToCache("svg".byteInputStream()).blockingGet()

        // The expected path is built by plain string joining, so the directory string must supply
        // the separators around it.
        assertEquals(File(context.cacheDir.toString() + context.getString(R.string.directory) + "sketch_cache/100").path, File(path).path)
        assertEquals("svg", old.getCachedFile()!!.readText())

        // Only constructing the new cache is needed; the older key's file is dropped without any
        // further call.
        SketchFileCache(context, 200L)
        // The removal runs asynchronously, so the test polls for up to five seconds before
        // asserting that the file is gone.
        val end = System.currentTimeMillis() + 5_000
        while (File(path).exists() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertFalse(File(path).exists())
    }

    @Test
    fun noStreamGivesAnEmptyPath() {
        // Even with a null stream, the single still completes and emits a path instead of an
        // error.
        assertEquals("", SketchFileCache(context, 300L).saveToCache(null).blockingGet())
    }
}
