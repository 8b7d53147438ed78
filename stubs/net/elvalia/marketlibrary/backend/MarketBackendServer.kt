// Stand-in for the app's own content backend (the CDN that serves the sticker and font market
// catalogues), which can't be had here. A small HTTP server on this machine (127.0.0.1) that
// answers GET requests with the files under a data folder (stubs/market-data by default).
// In the .json files "{base}" stands for the server's own address, so the catalogue's image and
// collection links point back at it. The app reaches it through the "cdn_base_url" setting
// (remote config), which must hold [MarketBackendServer.baseUrl]; no fixed outside address.
package net.elvalia.marketlibrary.backend

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import kotlin.concurrent.thread

class MarketBackendServer(private val dataDir: File = File(System.getProperty(DATA_DIR_PROPERTY) ?: DEFAULT_DATA_DIR)) {

    private var serverSocket: ServerSocket? = null

    /** Address of the running server, without a trailing slash. */
    val baseUrl: String
        get() = "http://127.0.0.1:" + (serverSocket ?: error("not started")).localPort

    /** Starts listening on a free local port; requests are answered on a background thread. */
    fun start(): MarketBackendServer {
        val socket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        serverSocket = socket
        thread(isDaemon = true, name = "market-backend") {
            while (!socket.isClosed) {
                val client = try {
                    socket.accept()
                } catch (e: Exception) {
                    break
                }
                thread(isDaemon = true) { client.use { answer(it) } }
            }
        }
        return this
    }

    fun stop() {
        serverSocket?.close()
        serverSocket = null
    }

    private fun answer(client: Socket) {
        val reader = BufferedReader(InputStreamReader(client.getInputStream(), Charsets.ISO_8859_1))
        val requestLine = reader.readLine() ?: return
        // Headers are read and dropped; only the path matters.
        while (!reader.readLine().isNullOrEmpty()) {
        }
        val parts = requestLine.split(" ")
        val out = client.getOutputStream()
        if (parts.size < 2 || parts[0] != "GET") {
            respond(out, 405, "text/plain", "method not allowed".toByteArray())
            return
        }
        val path = URLDecoder.decode(parts[1].substringBefore('?'), "UTF-8").trimStart('/')
        val root = dataDir.canonicalFile
        val file = File(root, path).canonicalFile
        if (!file.path.startsWith(root.path + File.separator) || !file.isFile) {
            respond(out, 404, "text/plain", "not found".toByteArray())
            return
        }
        val body = if (file.name.endsWith(".json")) {
            file.readText().replace("{base}", baseUrl).toByteArray()
        } else {
            file.readBytes()
        }
        respond(out, 200, contentType(file.name), body)
    }

    private fun respond(out: OutputStream, code: Int, type: String, body: ByteArray) {
        val reason = when (code) {
            200 -> "OK"
            404 -> "Not Found"
            else -> "Method Not Allowed"
        }
        out.write(("HTTP/1.1 $code $reason\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\n" +
            "Connection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
        out.write(body)
        out.flush()
    }

    private fun contentType(name: String): String = when (name.substringAfterLast('.')) {
        "json" -> "application/json; charset=utf-8"
        "png" -> "image/png"
        "ttf" -> "font/ttf"
        else -> "application/octet-stream"
    }

    companion object {
        /** System property naming the data folder. */
        const val DATA_DIR_PROPERTY = "market.backend.dir"
        const val DEFAULT_DATA_DIR = "stubs/market-data"
    }
}
