/*
 * Keeps a disk cache of downloaded files, one file per url, and reports each request as a stream
 * of states. get turns the url into a stored file name and asks the recorder whether a fresh copy
 * is already on disk. If so it answers at once; if not it downloads through this manager's OkHttp
 * client into a part file, renames that into place and writes the record. downloadMultiple runs
 * get for every url and folds their latest states into one state for the whole set. destroy
 * cancels every call of the client, so it ends the downloads of every caller of this manager.
 */
package filebox.provider

import app.cache.FileStorage
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import download.cache.Record
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import recorder.Recorder
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * The file box of one storage root: a url's file is downloaded into the root's file box folder,
 * recorded, and read from there while its record is younger than [downloadValidDuration]; after
 * that (or with no record) it is downloaded again. Each request emits Started and Progress while
 * the file is downloaded, then Success with the stored copy, or Error.
 */
class FileBoxManager(
    val fileStorage: FileStorage,
    val recorder: Recorder,
    private val downloadValidDuration: Long = FileBoxConfig.createDefault().downloadValidDuration
) : FileBox {

    /**
     * The folder of the storage root that holds this file box's files.
     */
    val directoryName = "file_box"

    /**
     * One client per manager, so destroy cancels only the calls this manager started.
     */
    private val client = OkHttpClient()

    /**
     * All blocking work (recorder reads, network, disk) runs inside create and is moved off the
     * caller's thread by the subscribeOn(io) at the end.
     */
    override fun get(fileBoxRequest: FileBoxRequest): Observable<FileBoxResponse> {
        return Observable.create<FileBoxResponse> { emitter ->
            val url = fileBoxRequest.url
            val fileName = url.substringBefore('?').substringAfterLast('/')
            val fileExtension = fileName.substringAfterLast('.', "")
            // The MD5 of the whole url, as 32 lowercase hex characters, names the stored file.
            // Urls that differ only in their query therefore get separate files.
            val encodedFileName = MessageDigest.getInstance("MD5").digest(url.toByteArray())
                .joinToString("") { "%02x".format(it) }
            // The stored name is the hex digest with the original extension, so "b.png" is stored
            // as "<digest>.png", while a url ending in "data" is stored as the bare digest.
            val file = File(
                fileStorage.getFolder(directoryName),
                if (fileExtension.isEmpty()) encodedFileName else "$encodedFileName.$fileExtension"
            )
            val now = System.currentTimeMillis()
            // This record describes the request. On a cache hit it is what Success carries; on a
            // download its etag and length are filled in from the response before it is stored.
            val record = Record(url, file.absolutePath, fileName, encodedFileName, fileExtension, now, now, "", file.length())
            val stored = recorder.read(url).blockingGet()
            // A cached copy is used only when the file is on disk, the record belongs to this url
            // and the record is younger than downloadValidDuration. For example, a record 1000 ms
            // old with a 5000 ms duration is read from disk, while one 6000 ms old is downloaded
            // again.
            if (file.exists() && stored.url == url && now - stored.createdDate < downloadValidDuration) {
                recorder.updateLastReadTime(url, now).blockingAwait()
                emitter.onNext(FileBoxResponse.Success(record))
                emitter.onComplete()
                return@create
            }
            // Started goes out before the network call, so every path through get emits at least
            // one value at once, which downloadMultiple's combineLatest waits for.
            emitter.onNext(FileBoxResponse.Started(record))
            // The body goes to a part file first, so a broken download never stands as the stored
            // copy.
            val partFile = File(file.path + ".part")
            try {
                // A url that can't be parsed fails here and, like any failure, comes as Error.
                val call = client.newCall(Request.Builder().url(url).build())
                // Disposing the subscription cancels the call. The blocked execute or read then
                // throws and lands in the catch below, which deletes the part file.
                emitter.setCancellable { call.cancel() }
                call.execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                    val body = response.body ?: throw IOException("No body for $url")
                    record.etag = response.header("ETag") ?: ""
                    // contentLength is -1 when the server sends no length. In that case no
                    // Progress is emitted, and the length is set from the bytes actually written.
                    record.fileTotalLength = body.contentLength()
                    body.byteStream().use { input ->
                        partFile.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var written = 0L
                            var read = input.read(buffer)
                            while (read >= 0) {
                                output.write(buffer, 0, read)
                                written += read
                                if (record.fileTotalLength > 0) {
                                    // Progress is the fraction written so far. For example, a body
                                    // of 10000 bytes gives 0.8192 after the first 8192-byte read
                                    // and 1.0 after the second.
                                    emitter.onNext(FileBoxResponse.Progress(record, written.toFloat() / record.fileTotalLength))
                                }
                                read = input.read(buffer)
                            }
                            record.fileTotalLength = written
                        }
                    }
                }
                // The rename happens only after the whole body is written, so the final file name
                // never holds a partial body.
                if (!partFile.renameTo(file)) throw IOException("Can not store $url")
                record.updateCreatedDate()
                // The record is written only after the file is in place, so a stored record always
                // points at a complete file.
                recorder.create(record).blockingAwait()
                emitter.onNext(FileBoxResponse.Success(record))
                emitter.onComplete()
            } catch (exception: Exception) {
                partFile.delete()
                // After disposal the subscriber is gone and nothing is emitted, but the part file
                // is still deleted.
                if (!emitter.isDisposed) {
                    emitter.onNext(FileBoxResponse.Error(record, exception))
                    emitter.onComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Downloads every url of the request at once. While one is still running the combined state is
     * Progress (the mean of the files' progress, a finished or failed file counting as 1); then
     * Success when all succeeded, else Error with the last failure.
     */
    override fun downloadMultiple(fileBoxMultiRequest: FileBoxMultiRequest): Observable<FileBoxMultiResponse> {
        // combineLatest emits only after every get has emitted once, then again on each new state.
        // For an empty request list it completes without emitting, so the division by size below
        // is never reached.
        return Observable.combineLatest(fileBoxMultiRequest.fileBoxRequestList.map { get(it) }) { states ->
            val responses = states.map { it as FileBoxResponse }
            // Example: three files in the states Started, Progress 0.5 and Success give (0 + 0.5 +
            // 1) / 3 = 0.5.
            val progress = responses.sumOf {
                when (it) {
                    is FileBoxResponse.Started -> 0.0
                    is FileBoxResponse.Progress -> it.progress.toDouble()
                    is FileBoxResponse.Success, is FileBoxResponse.Error -> 1.0
                }
            }.toFloat() / responses.size
            // "Last" means last in request order, not the failure that happened most recently.
            val error = responses.filterIsInstance<FileBoxResponse.Error>().lastOrNull()
            when {
                // Progress wins over Error: a failed file is reported only once every other file
                // has finished.
                responses.any { it is FileBoxResponse.Started || it is FileBoxResponse.Progress } ->
                    FileBoxMultiResponse.Progress(responses, progress)
                error != null -> FileBoxMultiResponse.Error(responses, error.throwable)
                else -> FileBoxMultiResponse.Success(responses)
            }
        }
    }

    /**
     * Cancels the downloads still running, of every caller: FileBoxProvider shares one manager per
     * directory type. A cancelled download stores nothing and its subscriber gets Error.
     */
    override fun destroy() {
        // OkHttp's cancelAll cancels both queued and running calls of this client.
        client.dispatcher.cancelAll()
    }
}
