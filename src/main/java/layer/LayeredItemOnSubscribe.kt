/*
 * Wraps the layer loader as an observable source that always emits exactly one resource and then
 * completes, never calling onError.
 */
package layer

import app.result.Resource
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import poster.bitmap.BitmapLoadResult

/**
 * Emits the loaded layers of a poster item as one success, or the failure as an error resource.
 */
class LayeredItemOnSubscribe(
    private val loadResult: ItemLoadResult,
    private val layeredLoader: LayerLoader.LayeredLoader
) : ObservableOnSubscribe<Resource<BitmapLoadResult>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<BitmapLoadResult>>) {
        // Any exception from loading, a failed download included, becomes an error resource with
        // no data, so subscribers receive failures as a value.
        val result = try {
            Resource.success(layeredLoader.load(loadResult.item))
        } catch (e: Exception) {
            Resource.error<BitmapLoadResult>(null, e)
        }
        emitter.onNext(result)
        emitter.onComplete()
    }
}
