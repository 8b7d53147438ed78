/*
 * Downloads a JSON file through FileBox and turns it into an object of a given class, reporting
 * progress as a stream of Resource values. getData emits a loading Resource, then subscribes to
 * the download on the io scheduler. A success response hands the downloaded file's path to
 * handleDownloadResponse, which reads it as UTF-8 text and converts it with the GsonConverter. An
 * error response goes to emitError. Each success or error path ends by emitting one final Resource
 * and completing the stream.
 */
package com.elvalia.japperlib.data.source.remote

import app.converter.GsonConverter
import app.result2.Resource
import com.elvalia.filebox.core.FileBox
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class RemoteDataSource(
    private val gsonConverter: GsonConverter,
    private val fileBox: FileBox
) {
    fun getData(
        remoteJsonUrl: String,
        classType: Class<Any>
    ): Observable<Resource<Any>> {
        // Observable.create is cold: nothing is downloaded until the returned Observable is
        // subscribed, and each subscriber starts its own download.
        return Observable.create<Resource<Any>> { emitter ->
            emitter.onNext(Resource.loading(null))

            val downloadRequest = FileBoxRequest(remoteJsonUrl)

            fileBox
                .get(downloadRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { resource ->
                    when (resource) {
                        is FileBoxResponse.Success -> handleDownloadResponse(emitter, resource.record.originalFilePath, classType)
                        is FileBoxResponse.Error -> emitError(emitter, resource.throwable)
                        else -> {}
                    }
                }
        }
    }

    private fun emitError(emitter: ObservableEmitter<Resource<Any>>, error: Throwable?) {
        emitter.run {
            // A null throwable is replaced with an IllegalStateException so the error Resource
            // always carries a cause.
            onNext(Resource.error(null, error ?: IllegalStateException("Error occured but Error is null.")))
            onComplete()
        }
    }

    private fun handleDownloadResponse(
        emitter: ObservableEmitter<Resource<Any>>,
        responsePath: String,
        classType: Class<Any>
    ) {
        val jsonString = readFileContent(responsePath)

        // Null means the file could not be read, and empty means it had no content; emitReadError
        // reports these with different exceptions.
        if (jsonString == null || jsonString.isEmpty()) {
            emitReadError(emitter, jsonString, responsePath)
        } else {

            val jsonModelObject = gsonConverter.convertJsonStringToObject(jsonString, classType)

            // A null result from the converter is reported as an UncompatibleJsonTypeException
            // instead of as a success.
            if (jsonModelObject == null) {
                emitUncompatibleType(emitter, jsonModelObject)
            } else {
                emitter.onNext(Resource.success(jsonModelObject))
                emitter.onComplete()
            }
        }
    }

    private fun emitUncompatibleType(emitter: ObservableEmitter<Resource<Any>>, jsonModelObject: Any?) {
        if (jsonModelObject == null) {
            emitter.run {
                onNext(Resource.error(null, UncompatibleJsonTypeException()))
                onComplete()
            }
        }
    }

    private fun emitReadError(emitter: ObservableEmitter<Resource<Any>>, jsonString: String?, jsonPath: String) {
        if (jsonString == null) {
            emitter.run {
                onNext(Resource.error(null, JsonReadException(jsonPath)))
                onComplete()
            }
        } else if (jsonString.isEmpty()) {
            emitter.run {
                onNext(Resource.error(null, EmptyJsonException(jsonPath)))
                onComplete()
            }
        } else {
            emitter.run {
                onNext(Resource.error(null, IllegalStateException(jsonPath)))
                onComplete()
            }
        }
    }

    /**
     * Returns the file's contents decoded as UTF-8, or null if opening or reading throws an
     * IOException; the caller treats null as a read error.
     */
    private fun readFileContent(path: String): String? {

        try {
            val inputStream = FileInputStream(File(path))

            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            return String(buffer, Charsets.UTF_8)
        } catch (exception: IOException) {
            exception.printStackTrace()
            return null
        }
    }

    fun destroy() {
        fileBox.destroy()
    }
}
