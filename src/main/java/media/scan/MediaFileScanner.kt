package media.scan

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/**
 * It's a class that implements MediaScannerConnection.MediaScannerConnectionClient.
 * */
internal class MediaFileScanner constructor(context: Context, file: File) :
    MediaScannerConnection.MediaScannerConnectionClient {

    private val filePath: String
    private val mediaScannerConnection: MediaScannerConnection

    /**
     * Connecting here starts the scan on construction; the instance stays alive through the
     * connection callbacks.
     */
    init {
        filePath = file.absolutePath
        mediaScannerConnection = MediaScannerConnection(context, this)
        mediaScannerConnection.connect()
    }

    /**
     * The function is called when the MediaScannerConnection is connected to the service
     */
    override fun onMediaScannerConnected() {
        // A null MIME type is passed, so the type is left to the scanner.
        mediaScannerConnection.scanFile(filePath, null)
    }

    /**
     * The function onScanCompleted() is called when the scan of a file is completed.
     *
     * It disconnects from the media scanner service.
     */
    override fun onScanCompleted(path: String, uri: Uri?) {
        // Disconnects after the single file is scanned, so each instance scans exactly one file.
        mediaScannerConnection.disconnect()
    }

}
