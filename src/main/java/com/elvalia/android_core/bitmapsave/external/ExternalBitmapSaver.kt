/*
 * Writes a bitmap as JPEG or PNG to shared storage and hands back a File for it. saveBitmap turns
 * away null or recycled bitmaps, switches to the IO dispatcher and turns every exception into a
 * null result. saveBitmapToFile then takes one of two paths by SDK level. Before Q it writes
 * directly into a folder under external storage, named by a string resource. From Q on it inserts
 * a MediaStore row under Pictures and that same folder, streams the image into the row, and turns
 * the row's uri back into a file path.
 */
package com.elvalia.android_core.bitmapsave.external

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.media.uri.UriPathResolver
import com.elvalia.android_core.bitmapsave.common.FileExtension
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.R

/**
 * A class responsible for saving a bitmap to a PNG or JPEG file.
 *
 * @property appContext to provide content resolver and folder name.
 */
class ExternalBitmapSaver(context: Context) {

    /**
     * The application context is kept so that holding this saver does not hold on to an activity.
     */
    private val appContext = context.applicationContext

    /**
     * Saves a bitmap to a PNG or JPEG file.
     *
     * @param bitmap to be saved.
     *
     * @return Saved bitmap file, or null if the bitmap is missing, recycled or saving fails.
     */
    suspend fun saveBitmap(
        bitmap: Bitmap?,
        fileExtension: FileExtension
    ): File? {
        // A null or recycled bitmap returns null before any file or MediaStore row is created.
        bitmap ?: return null

        // A recycled bitmap has no pixels left to compress, so it is refused before any I/O.
        if (bitmap.isRecycled) {
            return null
        }

        // Any exception from writing is turned into a null result, so callers see failure only as
        // null.
        return withContext(Dispatchers.IO) {
            // Compressing and writing block, so they run on the IO dispatcher; a caller on the
            // main thread is suspended, not blocked.
            kotlin.runCatching { saveBitmapToFile(appContext, bitmap, fileExtension) }.getOrNull()
        }
    }

    /**
     * Saves a bitmap to a separate file from application generated.
     * If sdk version is under Q, saves a bitmap to a separate file.
     * If sdk version is Q and above, inserts the bitmap into the shared pictures collection
     * and resolves the file path of the inserted uri.
     *
     * @param context of application to provide content resolver and folder name.
     * @param bitmap to be saved
     *
     * @return Saved bitmap file.
     */
    private fun saveBitmapToFile(
        context: Context,
        bitmap: Bitmap,
        extension: FileExtension
    ): File? {
        // Below Q the file is written directly under external storage, and above that through
        // MediaStore with a relative path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Both branches read the folder name from the same resource, so old and new devices
            // save into a folder of the same name.
            val folderName = context.getString(
                R.string.external_save_folder_name
            )

            // The trailing slash lets the timestamp and suffix be appended directly to form the
            // full path.
            val notePath = Environment.getExternalStorageDirectory().absolutePath +
                    "/" + folderName + "/"

            // The name is the current time in milliseconds, so two saves in the same millisecond
            // target the same path.
            val outFileName = notePath + System.currentTimeMillis() + extension.suffix
            val pictureFile = File(outFileName)

            val directory = pictureFile.parentFile
            // If the folder cannot be made, the FileOutputStream below throws, and saveBitmap
            // returns null.
            directory?.mkdirs()

            val bos = FileOutputStream(pictureFile)

            when (extension) {
                FileExtension.JPEG -> {
                    // Quality 100 is ignored for PNG but gives the least lossy JPEG.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                }
                FileExtension.PNG -> {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                }
            }
            // Flushing and closing before returning means the file is complete by the time the
            // caller sees it.
            bos.flush()
            bos.close()
            return pictureFile
        }

        val resolver = context.contentResolver
        val contentValues = ContentValues().apply {
            // The name has the same timestamp-plus-suffix form as the older branch, for example
            // <millis>.png when the suffix is .png.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}${extension.suffix}")
            // The MIME type comes from the same extension as the compress format, so the row's
            // declared type matches the bytes written.
            put(MediaStore.Images.Media.MIME_TYPE, extension.mimeType)
            // The RELATIVE_PATH column exists only from Q on, which is why this branch sits after
            // the SDK check; the image lands in Pictures/<folder name>.
            put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.external_save_folder_name)
            )
        }

        // A null uri means the row could not be inserted, and nothing has been written yet.
        val uri: Uri = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ) ?: return null

        // If no stream can be opened, the elvis below returns null from the whole method.
        resolver.openOutputStream(uri)?.let {
            when (extension) {
                FileExtension.JPEG -> {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                FileExtension.PNG -> {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }

            it.flush()
            it.close()

        } ?: return null

        // The returned File is only as good as this path lookup, and a failed lookup returns null
        // even though the image was already stored.
        val actualImageFilePath: String =
            UriPathResolver.getPathSafely(appContext, uri) ?: return null

        // The File points to wherever the media store placed the image, not to a path this class
        // built.
        return File(actualImageFilePath)
    }
}
