/*
 * Runs file box downloads against a local JDK HttpServer: /a.png returns fixed bytes and counts
 * its hits, /photo.png returns a PNG drawn on each request, and every other path gets a 404. Tests
 * use the shared FileBoxProvider instance or a FileBoxManager backed by an in-memory Room
 * recorder. They collect the emitted responses with blocking calls and check the stored files, the
 * records and the number of server hits. The last test loads an image through Picasso's request
 * handler on top of the file box.
 */
package filebox.provider

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.room.Room
import app.cache.CacheFolderProvider
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.recorder.client.RecordDatabase
import com.elvalia.filebox.recorder.client.RecordMapper
import com.elvalia.filebox.recorder.client.RoomRecorder
import com.elvalia.imageloaderlib.PicassoFileBoxRequestHandler
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The file box downloads a url into its folder once, then answers from the stored copy. */
@RunWith(RobolectricTestRunner::class)
class FileBoxManagerTest {

    /**
     * 20000 bytes cycling through 251 values, compared byte for byte with the stored file.
     */
    private val image = ByteArray(20000) { (it % 251).toByte() }
    /**
     * Counts hits on /a.png only, which tells a fresh download apart from an answer served from
     * the stored copy.
     */
    private var served = 0
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and base is built from the port it chose.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/photo.png") {
                val png = ByteArrayOutputStream()
                // A 30 by 20 bitmap filled with blue and PNG-encoded per request; the Picasso test
                // checks for width 30 and a blue pixel.
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, png)
                exchange.sendResponseHeaders(200, png.size().toLong())
                exchange.responseBody.use { it.write(png.toByteArray()) }
            } else if (exchange.requestURI.path == "/a.png") {
                served++
                exchange.sendResponseHeaders(200, image.size.toLong())
                exchange.responseBody.use { it.write(image) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        server.start()
        base = "http://127.0.0.1:" + server.address.port
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun downloadsOnceThenAnswersFromTheStoredCopy() {
        val fileBox = FileBoxProvider.getInstance(RuntimeEnvironment.getApplication(), DirectoryType.CACHE)
        // The provider returns the same object for the same context and directory type.
        assertSame(fileBox, FileBoxProvider.getInstance(RuntimeEnvironment.getApplication(), DirectoryType.CACHE))

        // toList().blockingGet() waits for the stream to finish and keeps every emission in order:
        // Started first, then Progress, then Success.
        val first = fileBox.get(FileBoxRequest("$base/a.png")).toList().blockingGet()
        assertTrue(first.first() is FileBoxResponse.Started)
        assertTrue(first.any { it is FileBoxResponse.Progress })
        val success = first.last() as FileBoxResponse.Success
        assertTrue(success.record.originalFilePath.startsWith(RuntimeEnvironment.getApplication().cacheDir.path))
        assertArrayEquals(image, File(success.record.originalFilePath).readBytes())

        val second = fileBox.get(FileBoxRequest("$base/a.png")).toList().blockingGet()
        // The cast to Success on every item shows the second call emitted only Success, with the
        // same path, and the server still counted one request.
        assertEquals(listOf(success.record.originalFilePath), second.map { (it as FileBoxResponse.Success).record.originalFilePath })
        assertEquals(1, served)
    }

    @Test
    fun aFailedDownloadStoresNothing() {
        val fileBox = FileBoxProvider.getInstance(RuntimeEnvironment.getApplication(), DirectoryType.EXTERNAL)
        val last = fileBox.get(FileBoxRequest("$base/missing.png")).blockingLast()
        assertTrue(last is FileBoxResponse.Error)
        // The Error still carries a record, and its path points at no file.
        assertFalse(File(last.record.originalFilePath).exists())
        // A url that can't be parsed (pop art's empty remote path) is an Error too, not onError.
        assertTrue(fileBox.get(FileBoxRequest("")).blockingLast() is FileBoxResponse.Error)
    }

    @Test
    fun aMultiDownloadSucceedsOnlyWhenEveryFileIsStored() {
        val fileBox = FileBoxManager(CacheFolderProvider(RuntimeEnvironment.getApplication()), newRecorder())

        val both = fileBox.downloadMultiple(
            FileBoxMultiRequest(listOf(FileBoxRequest("$base/a.png"), FileBoxRequest("$base/photo.png")))
        ).toList().blockingGet()
        // Every emission before the last is a Progress whose fraction is at most 1.
        assertTrue(both.dropLast(1).all { it is FileBoxMultiResponse.Progress && it.progress <= 1f })
        val success = both.last() as FileBoxMultiResponse.Success
        // Success lists the records in the same order as the requests.
        assertEquals(listOf("$base/a.png", "$base/photo.png"), success.data.map { it.record.url })
        assertArrayEquals(image, File(success.data[0].record.originalFilePath).readBytes())

        val oneMissing = fileBox.downloadMultiple(
            FileBoxMultiRequest(listOf(FileBoxRequest("$base/missing.png"), FileBoxRequest("$base/a.png")))
        ).blockingLast()
        assertTrue(oneMissing is FileBoxMultiResponse.Error)
        // One missing file makes the whole request an Error, but the other file's own Success is
        // kept at its index.
        assertTrue(oneMissing.data[1] is FileBoxResponse.Success)
    }

    @Test
    fun aStoredCopyOlderThanTheValidDurationIsDownloadedAgain() {
        val recorder = newRecorder()
        val fileBox = FileBoxManager(CacheFolderProvider(RuntimeEnvironment.getApplication()), recorder)
        val url = "$base/a.png"
        val stored = (fileBox.get(FileBoxRequest(url)).blockingLast() as FileBoxResponse.Success).record
        assertEquals(stored.createdDate, recorder.read(url).blockingGet().createdDate)

        // Eight days old: past the seven days the file box keeps a copy, so it is downloaded again.
        stored.createdDate -= TimeUnit.DAYS.toMillis(8)
        // Stores the record again with its aged date.
        recorder.create(stored).blockingAwait()
        // This call downloads again, so served reaches 2. The next call is answered from the new
        // copy, and served stays at 2.
        assertTrue(fileBox.get(FileBoxRequest(url)).toList().blockingGet().first() is FileBoxResponse.Started)
        fileBox.get(FileBoxRequest(url)).blockingLast()
        assertEquals(2, served)
    }

    /**
     * Uses an in-memory Room database, so each recorder starts empty and nothing outlives the
     * test.
     */
    private fun newRecorder() =
        RoomRecorder(RecordMapper(), Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RecordDatabase::class.java).build())

    @Test
    fun picassoLoadsAWebImageThroughTheFileBox() {
        val handler = PicassoFileBoxRequestHandler(
            FileBoxProvider.getInstance(RuntimeEnvironment.getApplication(), DirectoryType.EXTERNAL)
        )
        val result = handler.load(Request.Builder(Uri.parse("$base/photo.png")).build(), 0)!!

        // DISK is asserted as the source, and the decoded bitmap matches the 30 by 20 blue PNG the
        // server draws.
        assertEquals(Picasso.LoadedFrom.DISK, result.loadedFrom)
        assertEquals(30, result.bitmap!!.width)
        assertEquals(Color.BLUE, result.bitmap!!.getPixel(5, 5))
    }
}
