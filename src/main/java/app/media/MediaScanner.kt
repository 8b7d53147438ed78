/*
 * Asks the Android media scanner to index one file: the constructor connects at once, the scan
 * starts only after the connected callback arrives, and the finished scan disconnects.
 */
package app.media

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScanner(context: Context, file: File) :
    MediaScannerConnection.MediaScannerConnectionClient {
    private val path: String = file.absolutePath
    private val connection: MediaScannerConnection = MediaScannerConnection(context, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        connection.scanFile(path, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        connection.disconnect()
    }
}
