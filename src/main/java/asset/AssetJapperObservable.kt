/*
 * Wraps one synchronous asset read as an RxJava ObservableOnSubscribe. Each subscription reads the
 * json at assetJsonPath, converts it to classType through the api client and emits one Resource,
 * so every subscriber triggers a fresh read.
 */
package asset

import app.result2.Resource
import client.JapperApiClient
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The asset side of a fetch: emits the asset json as its model (success) or why it could not be
 * read (error), then completes.
 */
class AssetJapperObservable(
    private val apiClient: JapperApiClient,
    private val assetJsonPath: String,
    private val classType: Class<*>
) : ObservableOnSubscribe<Resource<Any>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<Any>>) {
        val jsonString = apiClient.readAssetJson(assetJsonPath)
        val result: Resource<Any> = when {
            // Null and empty are told apart: an unreadable file gives JsonReadException and an
            // empty one gives EmptyJsonException, and both carry the path.
            jsonString == null -> Resource.error(null, JsonReadException(assetJsonPath))
            jsonString.isEmpty() -> Resource.error(null, EmptyJsonException(assetJsonPath))
            else -> {
                val jsonModel = apiClient.convert(jsonString, classType)
                // A null model from convert means the json did not fit classType.
                if (jsonModel == null) {
                    Resource.error(null, UncompatibleJsonTypeException())
                } else {
                    Resource.success(jsonModel)
                }
            }
        }
        // Exactly one Resource, success or error, then completion, so read failures arrive as data
        // rather than through onError.
        emitter.onNext(result)
        emitter.onComplete()
    }
}
