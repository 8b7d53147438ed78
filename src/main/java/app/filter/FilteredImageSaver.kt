/*
 * Writes a bitmap as a JPEG at quality 90 into a "filtered" cache subfolder and returns its file
 * Uri through an RxJava Single, which does the write only when subscribed. The emitter always gets
 * onSuccess, with Uri.EMPTY for a null or recycled bitmap or a failed write.
 */
package app.filter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.FileOutputStream

class FilteredImageSaver(context: Context) {

    private val cacheDir = File(context.cacheDir, "/filtered")

    init {
        cacheDir.mkdirs()
    }

    private fun saveBitmapToFile(bitmap: Bitmap?, filterId: String, emitter: SingleEmitter<Uri>) {
        try {

            // The check `!= false` is true both when the bitmap is null and when it is recycled.
            if (bitmap?.isRecycled != false) {
                emitter.onSuccess(Uri.EMPTY)
                return
            }

            // The timestamp plus the filterId keep file names apart for repeated saves.
            val file = File(cacheDir, "filter${System.currentTimeMillis()}${filterId}.jpg")
            val fileOutputStream = FileOutputStream(file)

            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()

            val uri = Uri.fromFile(file)
            emitter.onSuccess(uri)
        } catch (exception: Exception) {
            exception.printStackTrace()
            emitter.onSuccess(Uri.EMPTY)
        }
    }

    fun createSaveSingle(filterId: String, bitmap: Bitmap?): Single<Uri> {
        return Single.create<Uri> {
            saveBitmapToFile(bitmap, filterId, it)
        }
    }
}
