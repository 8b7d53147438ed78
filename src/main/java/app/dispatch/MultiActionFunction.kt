/*
 * Turns a result emission into a save stream: invoke checks kind and casts its arguments at once,
 * then returns a cold Observable. On each subscription it emits LOADING, runs saveBitmap, emits
 * one SUCCESS or ERROR item and completes. Exceptions from saving come back as ERROR items, not
 * through onError.
 */
package app.dispatch

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.result.Resource
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.japperlib.data.Status
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import app.result2.Resource as SaveResource

/**
 * Function shared by several screens; [kind] selects the handler (in no file; written from the
 * double exposure's save click, MultiClickListener case 0, which maps the view's result bitmap
 * through kind 1). Kind 1 saves the result bitmap as a JPEG into the pictures folder and emits
 * loading, then the saved file or an error.
 */
class MultiActionFunction(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Observable<SaveResource<File>> {

    override fun invoke(value: Any?): Observable<SaveResource<File>> {
        // Any other kind throws at call time, before an Observable exists.
        when (kind) {
            1 -> {
                // Arguments of the wrong type fail here with ClassCastException, also
                // synchronously.
                val fragment = target as DoubleExposureFragment
                val result = value as Resource<*>
                return Observable.create { emitter ->
                    emitter.onNext(SaveResource(Status.LOADING, null, null))
                    val bitmap = result.data as Bitmap?
                    if (!result.isSuccess() || bitmap == null) {
                        // The result's own error is used when it has one; only a result without an
                        // error gets the IllegalStateException.
                        emitter.onNext(SaveResource(Status.ERROR, null, result.error ?: IllegalStateException("No result bitmap")))
                    } else {
                        try {
                            val savedFile = saveBitmap(fragment, bitmap)
                            if (savedFile == null) {
                                emitter.onNext(SaveResource(Status.ERROR, null, Throwable("savedFile is null")))
                            } else {
                                emitter.onNext(SaveResource(Status.SUCCESS, savedFile, null))
                            }
                        } catch (exception: Exception) {
                            // Catching here keeps I/O failures inside the stream as data, so
                            // onComplete below still runs.
                            emitter.onNext(SaveResource(Status.ERROR, null, exception))
                        }
                    }
                    emitter.onComplete()
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    /**
     * Below Android 10 the file goes under the external storage's app directory; from 10 on through
     * the media store into Pictures, and the file is the one the media store reports. The name is
     * the current time in milliseconds; null when the file can't be written.
     */
    private fun saveBitmap(fragment: DoubleExposureFragment, bitmap: Bitmap): File? {
        // A detached fragment has no context, which gives null and then the "savedFile is null"
        // ERROR.
        val context = fragment.context?.applicationContext ?: return null
        val fileName = "${System.currentTimeMillis()}.jpg"
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The directory resource is joined with no separator added, so its own slashes decide
            // where the file lands.
            val file = File(
                Environment.getExternalStorageDirectory().absolutePath +
                    context.getString(R.string.directory) + fileName
            )
            // mkdirs' result is ignored; if the folders are still missing, FileOutputStream throws
            // and invoke's catch turns that into ERROR.
            file.parentFile?.mkdirs()
            // Quality 90 of 100; use closes the stream even if compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } else {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = context.contentResolver
            // A null from insert means no row was created, so there is nothing to write.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } ?: return null
            // Reads the DATA column to turn the content URI into a path; no row or a null path
            // gives null, and use closes the cursor.
            resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0)?.let { File(it) } else null
            }
        }
    }
}
