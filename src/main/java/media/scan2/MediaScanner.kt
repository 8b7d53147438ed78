/*
 * Asks the system media scanner to index one file. The constructor connects, the connected
 * callback scans the stored absolute path, and the completion callback disconnects.
 */
package media.scan2

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScanner constructor(
    context: Context?,
    file: File
) : MediaScannerConnection.MediaScannerConnectionClient {
    private val mConnection: MediaScannerConnection?
    private val mPath: String = file.absolutePath

    override fun onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        mConnection?.scanFile(mPath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        // close connection
        mConnection?.disconnect()
    }

    init {
        // create new connection and connect to media scanner
        mConnection = MediaScannerConnection(context, this)
        mConnection.connect()
    }
}
