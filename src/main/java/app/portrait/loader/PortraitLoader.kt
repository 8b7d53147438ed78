/*
 * Turns a portrait load result into a stream of Resource values around one decoded bitmap. Each
 * subscription runs the block. It emits LOADING and picks a source by the item's origin. It then
 * emits SUCCESS with the layer or ERROR with the exception, and always completes.
 */
package app.portrait.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import io.reactivex.Observable

/**
 * Reads the layer image of a loaded portrait: a bundled portrait from the assets (its
 * portraitUrl), a downloaded one from the file box's local copy; the "none" portrait gives none.
 */
class PortraitLoader(context: Context) {

    /**
     * Only the application context's AssetManager is kept, not the passed context.
     */
    private val assets = context.applicationContext.assets

    fun loadPortrait(portraitLoadResult: PortraitLoadResult?): Observable<Resource<PortraitBitmapResult>> =
        Observable.create { emitter ->
            emitter.onNext(Resource(Status.LOADING, null, null))
            try {
                val item = portraitLoadResult?.portraitItem
                val path = item?.portraitUrl
                val bitmap = when {
                    // No item, no path or Origin.NONE yields a null bitmap, so SUCCESS carries a
                    // PortraitBitmapResult with a null layer rather than an error.
                    item == null || path == null || item.origin == Origin.NONE -> null
                    // use closes the asset stream; a missing asset throws and lands in ERROR,
                    // while a CombinedResult whose Success has empty data gives a null layer.
                    item.origin == Origin.ASSET -> assets.open(path).use { BitmapFactory.decodeStream(it) }
                    else -> ((portraitLoadResult as? PortraitLoadResult.CombinedResult)?.fileBoxMultiResponse
                            as? FileBoxMultiResponse.Success)?.data?.firstOrNull()?.record?.originalFilePath
                        ?.let { BitmapFactory.decodeFile(it) }
                }
                emitter.onNext(Resource(Status.SUCCESS, PortraitBitmapResult(bitmap?.let { PortraitLayerItem(it) }), null))
            } catch (e: Exception) {
                emitter.onNext(Resource(Status.ERROR, null, e))
            }
            emitter.onComplete()
        }
}

/**
 * The layer image of a loaded portrait; the "none" portrait has none.
 */
data class PortraitBitmapResult(val layerItem: PortraitLayerItem?)

data class PortraitLayerItem(val bitmap: Bitmap)
