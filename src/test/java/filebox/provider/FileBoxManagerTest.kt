package filebox.provider

import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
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

    private val image = ByteArray(20000) { (it % 251).toByte() }
    private var served = 0
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/a.png") {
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
        assertSame(fileBox, FileBoxProvider.getInstance(RuntimeEnvironment.getApplication(), DirectoryType.CACHE))

        val first = fileBox.get(FileBoxRequest("$base/a.png")).toList().blockingGet()
        assertTrue(first.first() is FileBoxResponse.Started)
        assertTrue(first.any { it is FileBoxResponse.Progress })
        val success = first.last() as FileBoxResponse.Success
        assertTrue(success.record.originalFilePath.startsWith(RuntimeEnvironment.getApplication().cacheDir.path))
        assertArrayEquals(image, File(success.record.originalFilePath).readBytes())

        val second = fileBox.get(FileBoxRequest("$base/a.png")).toList().blockingGet()
        assertEquals(listOf(success.record.originalFilePath), second.map { (it as FileBoxResponse.Success).record.originalFilePath })
        assertEquals(1, served)
    }

    @Test
    fun aFailedDownloadStoresNothing() {
        val fileBox = FileBoxProvider.getInstance(RuntimeEnvironment.getApplication(), DirectoryType.EXTERNAL)
        val last = fileBox.get(FileBoxRequest("$base/missing.png")).blockingLast()
        assertTrue(last is FileBoxResponse.Error)
        assertFalse(File(last.record.originalFilePath).exists())
    }
}
