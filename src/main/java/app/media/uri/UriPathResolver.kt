/*
 * Turns a content, file or document Uri into a filesystem path string. getPathFromUri picks a
 * route from the document status, authority and scheme. It either decodes the path from the
 * document id, queries the provider's DATA column through getDataColumn, or copies the stream into
 * the external cache with copyUriToCache. getPathSafely wraps that dispatch and falls back to a
 * cache copy when it throws or yields null, but not on SecurityException. The object keeps no
 * state, so the calls need no particular order.
 */
package app.media.uri

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import reporting.ErrorReporter

object UriPathResolver {

    /**
     * Reads the DATA column of the first matched row, or returns null when there is no cursor or
     * no row. uri must be non-null, since the !! throws on null, and a provider without the column
     * makes getColumnIndexOrThrow throw.
     */
    fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {

        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)

        try {
            cursor = context.contentResolver.query(
                uri!!,
                projection,
                selection,
                selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Copies the Uri's bytes into a new external-cache file named by the current time in
     * milliseconds, always with a .jpg suffix. It returns the file path. It returns null with no
     * external cache dir, with no openable stream, or on any exception, which is reported after
     * the Uri.
     */
    fun copyUriToCache(context: Context, uri: Uri): String? {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            val cacheDir = context.externalCacheDir ?: return null
            val cacheDirPath = cacheDir.absolutePath ?: return null

            val filePath =
                cacheDirPath + File.separator + System.currentTimeMillis() + ".jpg"

            inputStream = context.contentResolver.openInputStream(uri) ?: return null

            outputStream = FileOutputStream(filePath)
            val inByteArray = ByteArray(1024)
            var read = 0

            // apply stores the count in read and yields it for the -1 end-of-stream test, so only
            // bytes actually read are written.
            while (inputStream.read(inByteArray).apply { read = this } != -1) {
                outputStream.write(inByteArray, 0, read)
            }

            return filePath
        } catch (ex: Exception) {
            ErrorReporter.report("""authority : ${uri.authority} ; uri : $uri""")
            ErrorReporter.report(ex)
            return null
        } finally {
            // Each stream closes in its own try, so a failing input close still lets the output
            // close; close errors are dropped.
            try {
                inputStream?.close()
            } catch (ignored: IOException) {

            }

            try {
                outputStream?.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Returns null for a document Uri with an unlisted authority, a non-primary storage volume, or
     * a scheme other than content or file.
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {

        val applicationContext = context.applicationContext

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(applicationContext, uri)) {

            // The app's own provider
            if ("${applicationContext.applicationContext.packageName}.provider" == uri.authority) {
                return DocumentsContract.getDocumentId(uri)
            }

            // ExternalStorageProvider
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                // For a document id "primary:DCIM/a.jpg", split gives ["primary", "DCIM/a.jpg"],
                // and the result is the external storage root plus "/DCIM/a.jpg".
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }

            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // DownloadsProvider

                val id = DocumentsContract.getDocumentId(uri)
                // The id is parsed as a Long, so a non-numeric id throws NumberFormatException,
                // which getPathSafely answers with a cache copy.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id.toLong()
                )

                return getDataColumn(applicationContext, contentUri, null, null)

            } else if ("com.android.providers.media.documents" == uri.authority) {
                // MediaProvider

                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                // For "image:42" the prefix picks the image collection and "42" becomes the _id
                // argument; any other prefix leaves contentUri null, so getDataColumn throws.
                val type = split[0]

                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(applicationContext, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {

            // Both sides are lowercased so case does not matter; a null authority never matches.
            if ("com.google.android.apps.photos.content".lowercase(Locale.getDefault()) == uri.authority?.lowercase(
                    Locale.getDefault()
                )
            ) {
                return uri.lastPathSegment
            }

            if ("com.google.android.apps.photos.contentprovider".lowercase(Locale.getDefault()) == uri.authority?.lowercase(
                    Locale.getDefault()
                )
            ) {
                // These authorities are not queried for a path; their content is copied into the
                // cache.
                return copyUriToCache(applicationContext, uri)
            }

            if (uri.authority?.contains("com.android.gallery3d") == true ||
                uri.authority?.contains("com.google.android.gallery3d") == true
            ) {
                return copyUriToCache(applicationContext, uri)
            }

            if (uri.authority?.contains("com.microsoft.skydrive.content", true) == true) {
                return copyUriToCache(applicationContext, uri)
            }

            return getDataColumn(applicationContext, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }

        return null
    }

    /**
     * A SecurityException is reported and yields null with no copy; any other exception, or a null
     * path, falls back to copyUriToCache, which can itself return null.
     */
    fun getPathSafely(context: Context, uri: Uri): String? {
        val applicationContext = context.applicationContext

        val photoPath = try {
            getPathFromUri(applicationContext, uri)
        } catch (ex: SecurityException) {
            ErrorReporter.report(ex)
            return null
        } catch (ex: Exception) {
            return copyUriToCache(applicationContext, uri)
        }

        return photoPath ?: copyUriToCache(applicationContext, uri)
    }
}
