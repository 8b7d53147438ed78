/*
 * Scans one file into the Android media store. The constructor connects with this object as the
 * client, onMediaScannerConnected then scans the stored absolute path, and onScanCompleted
 * disconnects, so each instance handles one scan.
 */
package mediascan2

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScanner(
    context: Context?,
    file: File
) : MediaScannerConnection.MediaScannerConnectionClient {
    @JvmField
    val filePath: String

    @JvmField
    val scannerConnection: MediaScannerConnection?

    init {
        this.filePath = file.absolutePath
        scannerConnection = MediaScannerConnection(context, this)
        // Connecting starts the chain of callbacks. The scan request waits for
        // onMediaScannerConnected rather than being made here.
        scannerConnection!!.connect()
    }

    override fun onMediaScannerConnected() {
        if (null != scannerConnection) {
            scannerConnection!!.scanFile(filePath, null)
        }
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        if (null != scannerConnection) {
            scannerConnection!!.disconnect()
        }
    }
}
