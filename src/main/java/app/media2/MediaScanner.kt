/*
 * Asks the system media scanner to index one file: construction connects, the connected callback
 * scans the path, and completion disconnects, so each instance serves one scan.
 */
package app.media2

import android.content.Context
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.MediaScannerConnectionClient
import android.net.Uri
import java.io.File

class MediaScanner(ctx: Context, file: File) : MediaScannerConnectionClient {
    val path: String = file.absolutePath
    val scanner: MediaScannerConnection = MediaScannerConnection(ctx, this)
    override fun onMediaScannerConnected() {
        scanner.scanFile(path, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        scanner.disconnect()
    }

    /**
     * Runs after scanner is assigned, since initializers follow declaration order.
     */
    init {
        scanner.connect()
    }
}
