/*
 * Keeps one downloaded sketch per instance as a file named by the numeric fileName in a
 * sketch_cache folder under the app cache directory. Construction starts a background sweep of
 * that folder, saveToCache writes a stream there and emits the file path, and getCachedFile
 * returns the file only if it already exists. Write failures are reported and emitted as an empty
 * path instead of an error, so callers must treat "" as failure.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.content.Context
import com.elvalia.imagesketchlib.R
import reporting.ErrorReporter
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal class SketchFileCache(context: Context, private val fileName: Long) {

    /**
     * Ends with a slash, so a file path is this string with fileName appended directly.
     */
    private val cacheDir = context.cacheDir.toString() + context.getString(R.string.directory) + "sketch_cache/"

    init {
        cleanupOutdatedCacheFiles()
    }

    private fun writeStreamToFile(stream: InputStream?, emitter: SingleEmitter<String>) {
        if (stream == null) {
            ErrorReporter.reportError(Throwable("input stream is null"))
            emitter.onSuccess("")
            return
        }

        val filePath = "$cacheDir$fileName"
        val file = File(filePath)

        try {
            file.parentFile?.mkdirs()

            FileOutputStream(filePath).use { outputStream ->
                val buffer = ByteArray(1024 * 4)
                var read: Int

                while (stream.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            }
            emitter.onSuccess(filePath)
        } catch (e: Exception) {
            ErrorReporter.reportError(e)
            emitter.onSuccess("")
        }
    }

    private fun deleteCacheFilesNotMathingName(emitter: CompletableEmitter) {
        val cacheFileDir = File(cacheDir)
        // Matching is by substring, so with fileName 42 the files named 42 and 1425 stay while one
        // named 7 is deleted; a missing folder gives null and nothing is deleted.
        val cacheFiles = cacheFileDir.listFiles()?.filter {
            it.name.contains(fileName.toString()).not()
        }

        cacheFiles?.forEach {
            it.delete()
        }
    }

    private fun cleanupOutdatedCacheFiles() {
        Completable
            .create {
                deleteCacheFilesNotMathingName(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    fun getCachedFile(): File? {
        val cachedFile = File("$cacheDir$fileName")
        return when {
            cachedFile.exists() -> {
                cachedFile
            }
            else -> null
        }
    }

    fun saveToCache(stream: InputStream?): Single<String> {
        // Nothing is written until the returned Single is subscribed.
        return Single.create<String> {
            writeStreamToFile(stream, it)
        }
    }
}
