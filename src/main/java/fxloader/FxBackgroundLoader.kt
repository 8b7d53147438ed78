/*
 * Turns an effect's load state into its decoded image, reported as a LOADING, SUCCESS or ERROR
 * Resource.
 */
package fxloader

import android.content.Context
import android.graphics.BitmapFactory
import app.config2.FXItemState
import app.resources.FxFileSource
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.imagefxlib.model.Origin
import io.reactivex.Observable

/**
 * Reads the image of a loaded effect: a bundled effect from the assets, a downloaded one from its
 * local file; the "none" effect gives no image.
 */
class FxBackgroundLoader(context: Context) {

    private val fxFileSource = FxFileSource(context)

    /**
     * The stream runs on the subscriber's thread and always emits LOADING, then one SUCCESS or
     * ERROR, and then completes.
     */
    fun load(fxLoadResult: FXItemState?): Observable<Resource<FxBitmapResult>> = Observable.create { emitter ->
        emitter.onNext(Resource(Status.LOADING, null, null))
        try {
            val item = fxLoadResult?.item
            val path = item?.fxUrl
            val bitmap = when {
                item == null || path == null -> null
                // BitmapFactory returns null for data it cannot decode. Such an effect then ends
                // as SUCCESS with no image, like the none effect.
                item.origin == Origin.ASSET -> fxFileSource.assets.open(path).use { BitmapFactory.decodeStream(it) }
                else -> BitmapFactory.decodeFile(path)
            }
            emitter.onNext(Resource(Status.SUCCESS, FxBitmapResult(bitmap?.let { FxBitmapItem(it) }), null))
        } catch (e: Exception) {
            emitter.onNext(Resource(Status.ERROR, null, e))
        }
        emitter.onComplete()
    }
}
