/*
 * Writes a request's bitmap into a folder of the app's cache. writeFile finds the folder from the
 * request's string resource, creates it, names the file by the clock plus the extension, and
 * compresses the bitmap into it. saveBitmap wraps that write in an Observable of Resource states
 * that does not end in onError. save wraps it in one that emits the File or signals onError. Both
 * run the write on whichever thread subscribes, so callers choose the scheduler; the only state
 * held is the application context.
 */
package bitmapsave

import android.content.Context
import android.graphics.Bitmap
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps the bitmaps of the tools in files of the app's cache, so a tool can read its image back
 * from a path (after recreation, or to hand it on). Each save emits loading, then success with the
 * saved file's path, or error.
 */
class BitmapSaver(context: Context) {

    /**
     * The application context, so holding the saver does not hold an activity.
     */
    private val appContext = context.applicationContext

    /**
     * On success a subscriber gets LOADING, then SUCCESS with the absolute path, then onComplete.
     * On failure it gets LOADING, then ERROR carrying the exception, then onComplete. The create
     * block never calls onError, so failure is read from the status rather than from an error
     * handler.
     */
    fun saveBitmap(bitmapSaveRequest: BitmapSaveRequest): Observable<Resource<BitmapSaveResult>> {
        return Observable.create { emitter ->
            emitter.onNext(Resource(Status.LOADING, null, null))
            // A missing string resource, a folder that cannot be made and a failed compress all
            // arrive here as exceptions.
            try {
                val file = writeFile(bitmapSaveRequest)
                emitter.onNext(Resource(Status.SUCCESS, BitmapSaveResult(file.absolutePath), null))
            } catch (exception: Exception) {
                emitter.onNext(Resource(Status.ERROR, null, exception))
            }
            // Completion follows either branch, so the stream always ends after its final state.
            emitter.onComplete()
        }
    }

    /**
     * The form the transform screen of app.transform2 calls: emits the saved file, or the save's
     * error.
     */
    fun save(bitmapSaveRequest: BitmapSaveRequest): Observable<File> =
        Observable.fromCallable { writeFile(bitmapSaveRequest) }

    private fun writeFile(bitmapSaveRequest: BitmapSaveRequest): File {
        // The folder is the cache directory joined with the resolved string, and the string is
        // read again on every save.
        val folder = File(appContext.cacheDir, appContext.getString(bitmapSaveRequest.directory))
        // The result of mkdirs is not checked: an existing folder returns false harmlessly, and a
        // folder that cannot be made shows up as FileOutputStream throwing below.
        folder.mkdirs()
        // The name is the current time in milliseconds, so each save gets a new file.
        val file = File(folder, "${System.currentTimeMillis()}${bitmapSaveRequest.imageFileExtension.extensionName}")
        // use closes the stream whether compress returns or throws; a partly written file is left
        // on disk.
        FileOutputStream(file).use {
            // The when is an expression over the enum, so a new ImageFileExtension value stops
            // compilation here until it is mapped to a format.
            val format = when (bitmapSaveRequest.imageFileExtension) {
                ImageFileExtension.PNG -> Bitmap.CompressFormat.PNG
                ImageFileExtension.JPG -> Bitmap.CompressFormat.JPEG
            }
            // compress reports failure by returning false rather than by throwing; the exception
            // sends that case down the same path as I/O failures.
            if (!bitmapSaveRequest.bitmap.compress(format, 100, it)) {
                throw IllegalStateException("Bitmap could not be written to $file")
            }
        }
        return file
    }
}
