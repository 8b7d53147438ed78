/*
 * Runs against the app's own Picasso setup. An image is loaded once from a local backend server,
 * and the file box's record for its URL must point at an existing file. After the server is
 * stopped, the same URL must load again while bypassing the memory cache, which can only come from
 * the stored copy.
 */
package com.elvalia.imageloaderlib

import android.graphics.Bitmap
import com.elvalia.filebox.core.DirectoryType
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import filebox.provider.FileBoxProvider
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Application's Picasso loads web images through the file box: the first load downloads the
 * file and records it, a later one (with the server gone) decodes the stored copy, which the file
 * box serves only while its record is fresh.
 */
@RunWith(RobolectricTestRunner::class)
class FileBoxImageLoadingTest {

    @Test
    fun webImagesComeThroughTheFileBoxAndStayStored() {
        // Called so that the application exists before Picasso.get() is used.
        RuntimeEnvironment.getApplication()
        val server = MarketBackendServer().start()
        val url = server.baseUrl + "/stickerkeyboard/v2/images/cat.png"
        // Picasso's synchronous get() may not run on the main thread, so both loads go through one
        // worker thread.
        val worker = Executors.newSingleThreadExecutor()
        try {
            val first = worker.submit<Bitmap> { Picasso.get().load(url).get() }.get(20, TimeUnit.SECONDS)
            assertEquals(64, first.width)
            // blockingGet waits for the recorder's answer for this URL.
            val record = FileBoxProvider.getInstance(RuntimeEnvironment.getApplication(), DirectoryType.EXTERNAL)
                .recorder.read(url).blockingGet()
            assertTrue(File(record.originalFilePath).exists())
        } finally {
            // Stopped in finally, before the second load, so the network cannot serve it even if
            // an assertion above fails.
            server.stop()
        }

        val again = worker.submit<Bitmap> {
            // NO_CACHE skips the memory cache, so the bitmap must be decoded again from the file
            // box's stored file.
            Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE).get()
        }.get(20, TimeUnit.SECONDS)
        worker.shutdown()
        // 64 is the size already checked on the first load.
        assertEquals(64, again.height)
    }
}
