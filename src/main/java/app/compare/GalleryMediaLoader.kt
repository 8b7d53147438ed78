/*
 * Pages through the device MediaStore for images or videos, newest first, and turns each usable
 * row into a GalleryMedia item. Each load method builds a projection and gets a cursor from its
 * matching query method, filtered by the FolderFilter. It then skips offset rows and reads up to
 * count rows, dropping rows with a missing id or path, a non-positive size or an unwanted file
 * type. A failed query gives an empty list; a failure while reading goes to ErrorReporter, and the
 * items read so far are returned. Each load call opens and closes its own cursor.
 */
package app.compare

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.net.toUri
import app.gallery.FolderFilter
import app.gallery.GalleryMedia
import com.elvalia.gallerylib.data.common.extensions.FileExtension
import reporting.ErrorReporter
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("InlinedApi")
class GalleryMediaLoader(
    private val context: Context
) {
    /**
     * Builds a LIKE selection on the _data path column from the filter and queries the images
     * collection, sorted by DATE_ADDED descending so row 0 is the newest. Any Throwable is caught
     * and turned into null instead of propagating.
     */
    fun queryImageCursor(projection: Array<String>, folderFilter: FolderFilter): Cursor? {
        return try {
            val selection: String?
            val selectionArgs: Array<String>?

            when (folderFilter) {
                is FolderFilter.All -> {
                    val excluded = folderFilter.excludedFolderNames
                    if (excluded.isEmpty()) {
                        selection = null
                        selectionArgs = null
                    } else {
                        // Adds one NOT LIKE clause per excluded name, joined with AND, so
                        // placeholders match selectionArgs one to one. For names ["A", "B"] this
                        // gives "_data NOT LIKE ? AND _data NOT LIKE ?" with args ["%A%", "%B%"].
                        val builder = StringBuilder("_data NOT LIKE ?")
                        for (i in 1 until excluded.size) {
                            builder.append(" AND _data NOT LIKE ?")
                        }
                        selection = builder.toString()
                        // The % on both sides matches the name anywhere in the path, so it also
                        // excludes paths where the name is part of a longer folder or file name.
                        selectionArgs = excluded.map { "%$it%" }.toTypedArray()
                    }
                }
                is FolderFilter.Single -> {
                    // Matches any path that contains the folder name, not only files directly
                    // inside that folder.
                    selection = "_data like ? "
                    selectionArgs = arrayOf("%${folderFilter.folderName}%")
                }
            }

            // On API 29 and above, the collection URI is replaced by the one getContentUri returns
            // for the external volume.
            var contentUri: Uri? = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentUri = contentUri?.let { MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) }
            }

            context.contentResolver.query(
                contentUri!!,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )
        } catch (th: Throwable) {
            null
        }
    }

    /**
     * Returns up to count images, starting at row offset of the newest-first query; offset 20 with
     * count 10 reads rows 20 to 29. Rows that are skipped still use up count, so the list can be
     * shorter than count even when more images exist.
     */
    fun loadImages(count: Int, offset: Int, folderFilter: FolderFilter): List<GalleryMedia> {
        val galleryMediaList = ArrayList<GalleryMedia>()
        try {
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.ORIENTATION,
                MediaStore.MediaColumns.SIZE
            )

            // A null cursor means the query failed, and this is reported to the caller as no
            // images.
            val cursor = queryImageCursor(projection, folderFilter) ?: return emptyList()
            try {

            // Moving to offset - 1 makes the first moveToNext in the loop land on row offset. With
            // offset 0 the cursor stays before the first row.
            if (offset > 0) cursor.moveToPosition(offset - 1)
            var itemCount = 0
            do {
                // Running out of rows ends the page early; the finally block still closes the
                // cursor.
                if (!cursor.moveToNext()) return galleryMediaList
                // Counted before the filters below. A continue in a do-while jumps to the while
                // condition, so dropped rows still move toward count.
                itemCount++
                val idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                val id = if (idIndex != -1) cursor.getLong(idIndex) else null
                val filePathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                val filePath = if (filePathIndex != -1) cursor.getString(filePathIndex) else null
                val addedDateIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
                val addedDateLong = if (addedDateIndex != -1) cursor.getLong(addedDateIndex) else 0L
                // DATE_ADDED holds seconds since the epoch, and Date needs milliseconds: 1,700
                // seconds becomes 1,700,000 ms.
                val addedDate = Date(TimeUnit.SECONDS.toMillis(addedDateLong))
                val orientationIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION)
                val orientation = if (orientationIndex != -1) cursor.getInt(orientationIndex) else 0
                val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val size = if (sizeIndex != -1) cursor.getLong(sizeIndex) else 0L

                // Drops rows with no id, no path, or an empty or unknown size.
                if (id == null || filePath == null || size <= 0L) continue
                // The path must also pass GalleryChecks.isImageFile before the row is kept.
                if (!androidx.compose.runtime.GalleryChecks.isImageFile(filePath.toUri())) continue

                // The item's URI is the images collection URI with the row id appended.
                galleryMediaList.add(
                    GalleryMedia.Image(
                        id = id,
                        mediaUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        ),
                        dateAdded = addedDate,
                        fileName = filePath.substringAfterLast("/"),
                        // map rotation degrees to EXIF orientation
                        orientation = when (orientation) {
                            // Any rotation other than these four right angles maps to 0.
                            0 -> 1
                            90 -> 6
                            180 -> 3
                            270 -> 8
                            else -> 0
                        }
                    )
                )
            } while (itemCount < count)
            } finally {
                // Runs on every exit from the loop, including the early returns and exceptions, so
                // the cursor is never left open.
                cursor.close()
            }
        } catch (ex: Exception) {
            // When no listener is registered, a log line points to the missing setup, and the
            // exception is only printed.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(ex)
            ex.printStackTrace()
        }
        // Holds every item added before the rows ran out, count was reached, or an exception
        // stopped the loop.
        return galleryMediaList
    }

    /**
     * Works like queryImageCursor but on the videos collection. FolderFilter.All applies no
     * exclusions here: it passes an empty selection and no arguments.
     */
    fun queryVideoCursor(projection: Array<String>, folderFilter: FolderFilter): Cursor? {
        return try {
            val selection: String
            val selectionArgs: Array<String>

            when (folderFilter) {
                is FolderFilter.All -> {
                    selection = ""
                    selectionArgs = emptyArray()
                }
                is FolderFilter.Single -> {
                    selection = "_data like ? "
                    selectionArgs = arrayOf("%${folderFilter.folderName}%")
                }
            }

            var contentUri: Uri? = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentUri = contentUri?.let { MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) }
            }

            context.contentResolver.query(
                contentUri!!,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Video.Media.DATE_ADDED} DESC"
            )
        } catch (th: Throwable) {
            null
        }
    }

    /**
     * Follows the same paging, offset and counting rules as loadImages and also reads the duration
     * column. A video is kept only if it passes the path check and has a positive duration.
     */
    fun loadVideos(count: Int, offset: Int, folderFilter: FolderFilter): List<GalleryMedia> {
        val galleryMediaList = ArrayList<GalleryMedia>()

        try {
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.ORIENTATION,
                MediaStore.Video.Media.SIZE
            )

            // A failed query gives an empty list.
            val cursor = queryVideoCursor(projection, folderFilter) ?: return emptyList()
            try {

            // Positions the cursor just before row offset, as in loadImages.
            if (offset > 0) cursor.moveToPosition(offset - 1)
            var itemCount = 0
            do {
                // The finally block closes the cursor on this early return too.
                if (!cursor.moveToNext()) return galleryMediaList
                itemCount++
                val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                val id = if (idIndex != -1) cursor.getLong(idIndex) else null
                val filePathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                val filePath = if (filePathIndex != -1) cursor.getString(filePathIndex) else null
                val addedDateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                val addedDateLong = if (addedDateIndex != -1) cursor.getLong(addedDateIndex) else 0L
                val addedDate = Date(TimeUnit.SECONDS.toMillis(addedDateLong))

                val durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                // A missing duration becomes 0, and the check below then rejects it.
                val duration = (if (durationIndex != -1) cursor.getLong(durationIndex) else null) ?: 0L

                val orientationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ORIENTATION)
                val orientation = if (orientationIndex != -1) cursor.getInt(orientationIndex) else 0
                val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val size = if (sizeIndex != -1) cursor.getLong(sizeIndex) else 0L

                // After these null and size checks, the lowercased path must end with the MP4
                // extension name or contain "video". Any other container is kept only when its
                // path mentions video.
                if (filePath == null || id == null || size <= 0) continue
                // check video extension
                if (filePath.toUri().path?.lowercase(Locale.ROOT)?.endsWith(FileExtension.MP4.extensionName) != true &&
                    filePath.toUri().path?.contains("video") != true
                ) continue

                // Zero or negative durations drop the row, including rows whose duration was
                // unknown.
                if (duration <= 0) continue

                val videoMedia = GalleryMedia.Video(
                    id = id,
                    mediaUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                    ),
                    dateAdded = addedDate,
                    fileName = filePath.substringAfterLast("/"),
                    // map rotation degrees to EXIF orientation
                    orientation = when (orientation) {
                        0 -> 1
                        90 -> 6
                        180 -> 3
                        270 -> 8
                        else -> 0
                    },
                    duration = duration
                )
                galleryMediaList.add(videoMedia)
            } while (itemCount < count)
            } finally {
                // Closes the cursor on every exit, including early returns and exceptions.
                cursor.close()
            }
        } catch (ex: Exception) {
            // Reported the same way as in loadImages. The list returned below holds the videos
            // read before the failure.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(ex)
            ex.printStackTrace()
        }
        return galleryMediaList
    }
}
