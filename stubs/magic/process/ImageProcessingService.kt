// Stand-in for the remote image-processing service (the backend's "artisan" process endpoint that
// paints a photo in an effect's style), which can't be had here. A small HTTPS server on this
// machine, which the program's own client (ImageProcessor) reaches as it is: the client posts to
// https://<lyrebird_backend_host>/artisan/v1/process, and the run's settings (surefire's argLine)
// point that here: remote config's lyrebird_backend_host is "localhost", the JVM's proxy settings
// (https.proxyHost, https.proxyPort) name this server, which opens the client's CONNECT tunnel, and
// the JVM's trust store holds this server's certificate for localhost (made by the build with
// keytool; that store also holds the server's key, which the server reads from it).
// An upload (multipart: image, styleId, cacheKey) is answered with the image in the effect, as
// PNG: a colour matrix picked by the style id (tone, saturation, contrast), applied to each pixel;
// the uploaded image is kept under its cacheKey. A request without the image ("nopic") is answered
// from the image kept under its key, or with an empty body when none is kept.
package magic.process

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

class ImageProcessingService(private val port: Int = Integer.getInteger("https.proxyPort", 0)) {

    private val photos = ConcurrentHashMap<String, Bitmap>()
    private var serverSocket: ServerSocket? = null

    private val tls: SSLContext by lazy {
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val store = KeyStore.getInstance("PKCS12")
        File(System.getProperty("javax.net.ssl.trustStore")).inputStream().use { store.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    /** Listens on 127.0.0.1 at the port of the run's proxy setting; each connection on its own thread. */
    fun start(): ImageProcessingService {
        val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        serverSocket = socket
        thread(isDaemon = true, name = "image-processing-service") {
            while (!socket.isClosed) {
                val client = try {
                    socket.accept()
                } catch (e: IOException) {
                    break
                }
                thread(isDaemon = true) { client.use { tunnel(it) } }
            }
        }
        return this
    }

    fun stop() {
        serverSocket?.close()
        serverSocket = null
    }

    /** The proxy's CONNECT, then TLS on the same connection, as the server the client asked for. */
    private fun tunnel(client: Socket) {
        val source = client.source().buffer()
        val connect = source.readUtf8LineStrict()
        while (source.readUtf8LineStrict().isNotEmpty()) {
        }
        val sink = client.sink().buffer()
        if (!connect.startsWith("CONNECT ")) {
            respond(sink, 405, "text/plain", "proxy: CONNECT only".toByteArray())
            return
        }
        sink.writeUtf8("HTTP/1.1 200 Connection established\r\n\r\n").flush()
        val secure = tls.socketFactory.createSocket(client, client.inetAddress.hostAddress, client.port, true) as SSLSocket
        secure.useClientMode = false
        secure.use { answer(it.source().buffer(), it.sink().buffer()) }
    }

    private fun answer(source: BufferedSource, sink: BufferedSink) {
        val requestLine = source.readUtf8LineStrict()
        val headers = Headers.Builder()
        while (true) {
            val line = source.readUtf8LineStrict()
            if (line.isEmpty()) break
            headers.add(line)
        }
        val body = Buffer()
        source.readFully(body, headers["Content-Length"]?.toLong() ?: 0L)
        val boundary = headers["Content-Type"]?.toMediaType()?.parameter("boundary")
        if (requestLine.split(" ").take(2) != listOf("POST", "/artisan/v1/process") || boundary == null) {
            respond(sink, 404, "text/plain", "not found".toByteArray())
            return
        }
        val fields = HashMap<String, ByteArray>()
        MultipartReader(body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
                fields[name.orEmpty()] = part.body.readByteArray()
            }
        }
        val cacheKey = fields["cacheKey"]?.decodeToString().orEmpty()
        val upload = fields["image"]?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        upload?.let { photos[cacheKey] = it }
        val photo = upload ?: photos[cacheKey]
        val answer = ByteArrayOutputStream()
        photo?.let { inStyle(it, fields["styleId"]?.decodeToString().orEmpty()).compress(Bitmap.CompressFormat.PNG, 100, answer) }
        respond(sink, 200, "image/png", answer.toByteArray())
    }

    private fun respond(sink: BufferedSink, code: Int, type: String, body: ByteArray) {
        sink.writeUtf8("HTTP/1.1 $code ${if (code == 200) "OK" else "Error"}\r\nContent-Type: $type\r\n")
            .writeUtf8("Content-Length: ${body.size}\r\nConnection: close\r\n\r\n")
            .write(body)
            .flush()
    }

    /** The effect of a style id: a colour matrix (tone, saturation, contrast) applied pixel by pixel. */
    private fun inStyle(photo: Bitmap, styleId: String): Bitmap {
        val styleHash = styleId.hashCode()
        val matrix = ColorMatrix().apply {
            setSaturation(if (styleHash % 2 == 0) 0f else 1.8f)
            postConcat(ColorMatrix().apply { setRotate(0, ((styleHash ushr 3) % 360).toFloat()) })
            val contrast = 1.3f
            val shift = 128f * (1f - contrast)
            postConcat(ColorMatrix(floatArrayOf(
                contrast, 0f, 0f, 0f, shift,
                0f, contrast, 0f, 0f, shift,
                0f, 0f, contrast, 0f, shift,
                0f, 0f, 0f, 1f, 0f
            )))
        }
        val m = matrix.array
        val pixels = IntArray(photo.width * photo.height)
        photo.getPixels(pixels, 0, photo.width, 0, 0, photo.width, photo.height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val r = Color.red(c).toFloat()
            val g = Color.green(c).toFloat()
            val b = Color.blue(c).toFloat()
            val a = Color.alpha(c).toFloat()
            fun channel(row: Int) = (m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * a + m[row * 5 + 4])
                .toInt().coerceIn(0, 255)
            pixels[i] = Color.argb(channel(3), channel(0), channel(1), channel(2))
        }
        val result = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, photo.width, 0, 0, photo.width, photo.height)
        return result
    }
}
