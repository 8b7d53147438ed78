/*
 * Tests PicassoFileBoxRequestHandler against a fake FileBox that records each request and replays
 * a fixed list of responses. With a successful list, the handler must accept the web URL but not a
 * file URI, ask the file box once for that URL, decode the file named in the success record and
 * report it as loaded from disk. With an error response, load must throw the exact exception that
 * the response carries.
 */
package com.elvalia.imageloaderlib

import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import download.cache.Record
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Picasso loads web images through the file box: the stored copy is decoded, a failure is thrown. */
@RunWith(RobolectricTestRunner::class)
class PicassoFileBoxRequestHandlerTest {

    private val url = "https://example.com/a.png"

    /**
     * Only the local path varies between records, and the other fields are fixed values that no
     * test checks.
     */
    private fun record(path: String) = Record(url, path, "a.png", "a", "png", 0L, 0L, "", 0L)

    /**
     * Builds a FileBox whose get answers every request with the given responses.
     */
    private fun fileBoxAnswering(vararg responses: FileBoxResponse) = object : FileBox {
        // Every request the handler sends is kept here, so a test can check how many there were
        // and which URL each one asked for.
        val asked = ArrayList<FileBoxRequest>()
        override fun get(fileBoxRequest: FileBoxRequest): Observable<FileBoxResponse> {
            asked.add(fileBoxRequest)
            // fromArray emits the responses in the given order and then completes.
            return Observable.fromArray(*responses)
        }
        // Throws if called, so a test fails should the handler use batch downloads.
        override fun downloadMultiple(fileBoxMultiRequest: FileBoxMultiRequest): Observable<FileBoxMultiResponse> =
            throw UnsupportedOperationException()
        override fun destroy() {}
    }

    @Test
    fun loadsTheDownloadedCopyFromDisk() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "a.png")
        // A real 4x3 PNG, so the handler has a decodable file at the path in the success record.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        // The started and progress records carry an empty path, and only the success record names
        // the file.
        val fileBox = fileBoxAnswering(
            FileBoxResponse.Started(record("")),
            FileBoxResponse.Progress(record(""), 0.5f),
            FileBoxResponse.Success(record(file.absolutePath))
        )
        val handler = PicassoFileBoxRequestHandler(fileBox)
        val request = Request.Builder(Uri.parse(url)).build()

        assertTrue(handler.canHandleRequest(request))
        // A file URI is rejected, because only web URLs go through the file box.
        assertFalse(handler.canHandleRequest(Request.Builder(Uri.fromFile(file)).build()))
        // The second argument is Picasso's network policy, and 0 sets no policy flags.
        val result = handler.load(request, 0)!!
        // single() fails unless exactly one request was made.
        assertEquals(url, fileBox.asked.single().url)
        assertNotNull(result.bitmap)
        // DISK, because the bitmap was decoded from the stored file.
        assertEquals(Picasso.LoadedFrom.DISK, result.loadedFrom)
    }

    @Test
    fun aFailedDownloadIsThrown() {
        val failure = IOException("404")
        val handler = PicassoFileBoxRequestHandler(
            fileBoxAnswering(FileBoxResponse.Progress(record(""), 0.1f), FileBoxResponse.Error(record(""), failure))
        )
        try {
            // This call must throw; fail() catches a load that returns normally.
            handler.load(Request.Builder(Uri.parse(url)).build(), 0)
            fail()
        } catch (e: IOException) {
            // assertSame shows the handler throws the IOException object itself, not a wrapper.
            assertSame(failure, e)
        }
    }
}
