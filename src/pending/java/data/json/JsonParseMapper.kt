/*
 * Maps the result of a file download to one typed result on an emitter. On SUCCESS it reads the
 * first downloaded file into a string and passes classType and that text to the holder's Gson
 * object. It emits a SUCCESS result with the object, or an ERROR result carrying a specific
 * exception for a failed read, an empty file, or an unusable object. On ERROR it forwards the
 * download's error. Each of the two handled statuses emits exactly one FilterFetchResult and then
 * completes the emitter.
 */
package data.json

import com.google.gson.Gson
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException
import download.DownloadEmitter
import downloader.DownloadResponseItem
import downloader.DownloadResponseList
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import result.FilterFetchResult

/**
 * Callback implementation for mapping a downloaded JSON file to requested type.
 *
 * @param source holder of the Gson converter
 * @param emitter emitter for mapped value
 * @param classType requested object type class
 */
class JsonParseMapper<T>(
    private val source: StatusHolder,
    private val emitter: DownloadEmitter,
    private val classType: Class<T>
) : (FilterFetchResult<DownloadResponseList>) -> Unit where T : Any {

    override fun invoke(filterFetchResult: FilterFetchResult<DownloadResponseList>) {
        when (filterFetchResult.status) {
            Status.SUCCESS -> {
                var jsonString: String? = null

                // SUCCESS needs non-null data whose first item is a DownloadResponseItem.Success;
                // otherwise the !!, the index or the cast throws here rather than emitting an
                // error.
                val downloadModel = filterFetchResult.data!!
                val path: String =
                    (downloadModel.items[0] as DownloadResponseItem.Success).path

                try {
                    val fin = FileInputStream(File(path))
                    // The buffer is sized by available() and filled in one read, then decoded with
                    // the platform default charset.
                    val sBuffer = ByteArray(fin.available())
                    fin.read(sBuffer)
                    fin.close()
                    jsonString = String(sBuffer)
                } catch (e: IOException) {
                    // Any IOException, including a missing file, leaves jsonString null, which
                    // becomes a JsonReadException below.
                    e.printStackTrace()
                }

                if (jsonString.isNullOrEmpty()) {
                    // Null means the read failed.
                    if (jsonString == null) {
                        val jsonReadException = JsonReadException(path)
                        emitter.onNext(
                            FilterFetchResult(
                                Status.ERROR,
                                null,
                                jsonReadException
                            )
                        )
                        emitter.onComplete()
                    } else {
                        // Empty means the file had zero bytes, reported as EmptyJsonException with
                        // the file path.
                        if (jsonString.isEmpty()) {
                            val emptyJsonRuntimeException =
                                EmptyJsonException(path)
                            emitter.onNext(
                                FilterFetchResult(
                                    Status.ERROR,
                                    null,
                                    emptyJsonRuntimeException
                                )
                            )
                            emitter.onComplete()
                        } else {
                            val emptyJsonRuntimeException =
                                IllegalStateException(path)
                            emitter.onNext(
                                FilterFetchResult(
                                    Status.ERROR,
                                    null,
                                    emptyJsonRuntimeException
                                )
                            )
                            emitter.onComplete()
                        }
                    }
                } else {
                    val jsonObject: T? =
                        try {
                            (source.gsonHolder.a as Gson).b(classType, jsonString)
                        } catch (ex: Exception) {
                            // Any exception from the call is swallowed and treated like a null
                            // object.
                            null
                        }

                    // A null object, whether returned or caused by an exception, becomes
                    // UncompatibleJsonTypeException, so an unusable object never reaches the
                    // emitter as SUCCESS.
                    if (jsonObject == null) {
                        val uncompatibleJsonTypeException =
                            UncompatibleJsonTypeException()
                        emitter.onNext(
                            FilterFetchResult(
                                Status.ERROR,
                                null,
                                uncompatibleJsonTypeException
                            )
                        )
                        emitter.onComplete()
                    } else {
                        emitter.onNext(
                            FilterFetchResult(
                                Status.SUCCESS,
                                jsonObject,
                                null
                            )
                        )
                        emitter.onComplete()
                    }
                }
            }
            Status.ERROR -> {
                // A missing error is replaced, so an ERROR result always carries a throwable.
                val error = filterFetchResult.error ?: IllegalStateException(
                    "Error occured but Error is null."
                )
                emitter.onNext(
                    FilterFetchResult(
                        Status.ERROR,
                        null,
                        error
                    )
                )
                emitter.onComplete()
            }
        }
    }
}
