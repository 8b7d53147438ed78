/*
 * Turns one asset file into FilterFetchResult values for a subscriber: a LOADING result first,
 * then a SUCCESS or ERROR result and completion. The file's bytes are read through
 * assets.secondary, decoded into a string and passed with targetType to assets.primary for
 * conversion into an object. Each failure kind is reported as its own exception inside an ERROR
 * result, not through onError, so subscribers read all outcomes from the Status field.
 */
package app.media3

import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.InvalidJsonFileException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException

import app.core2.Charsets
import app.storage.ZalvevexApiClient
import app.view.pooling.FilterFetchResult

import java.io.IOException

import rx.ObservableEmitter
import rx.ObservableOnSubscribe

internal class AssetZalvevexObservable(
    private val assets: ZalvevexApiClient,
    private val fileName: String,
    private val targetType: Class<*>
) : ObservableOnSubscribe<FilterFetchResult<*>> {

    override fun subscribe(it: ObservableEmitter<FilterFetchResult<*>>) {
        // LOADING is sent before any I/O, so a subscriber sees a state change even when the read
        // later fails.
        it.onNext(FilterFetchResult(Status.LOADING, null, null))
        var assetJson: String?

        if (!fileName.endsWith(".json")) {
            it.onNext(FilterFetchResult(Status.ERROR, null, InvalidJsonFileException("" + fileName)))
            it.onComplete()
        }

        try {
            val inputStream = (assets.secondary).open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)

            inputStream.read(buffer)
            inputStream.close()

            assetJson = String(buffer, Charsets.b)

        } catch (e: IOException) {
            e.printStackTrace()
            // A null here, unlike an empty string, marks a failed read and leads to
            // JsonReadException below.
            assetJson = null
        }

        if (!assetJson.isNullOrEmpty()) {
            var parsedObject: Any?
            try {
                // Any exception from the conversion becomes a null result, so it is reported the
                // same way as a conversion that returns null: as UncompatibleJsonTypeException.
                parsedObject = assets.primary.a.b(targetType, assetJson)
            } catch (e: Exception) {
                parsedObject = null
            }

            if (parsedObject != null) {
                it.onNext(FilterFetchResult(Status.SUCCESS, parsedObject, null))
                it.onComplete()
            } else {
                it.onNext(
                    FilterFetchResult(
                        Status.ERROR,
                        null,
                        UncompatibleJsonTypeException()
                    )
                )
                it.onComplete()
            }
        } else if (assetJson == null) {
            it.onNext(FilterFetchResult(Status.ERROR, null, JsonReadException(fileName)))
            it.onComplete()
        } else if (assetJson.isEmpty()) {
            it.onNext(FilterFetchResult(Status.ERROR, null, EmptyJsonException(fileName)))
            it.onComplete()
        }
    }
}
