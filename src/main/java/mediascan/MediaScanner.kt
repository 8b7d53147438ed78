package mediascan

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/** Hands the given file to the media scanner so that it shows up in the gallery. */
class MediaScanner(context: Context, file: File) :
    MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * The connection must be stored so the callbacks can scan and later disconnect.
     */
    private val mediaScannerConnection: MediaScannerConnection?
    private val filePath: String

    init {
        filePath = file.absolutePath
        mediaScannerConnection = MediaScannerConnection(context, this)
        // Scanning waits for onMediaScannerConnected; this object stays connected until the scan
        // completes.
        mediaScannerConnection?.connect()
    }

    override fun onMediaScannerConnected() {
        mediaScannerConnection?.scanFile(filePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        // Disconnects after the single scan, so each instance scans one file only.
        mediaScannerConnection?.disconnect()
    }
}
