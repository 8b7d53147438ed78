/*
 * Turns a shape load result into a Resource holding decoded layer bitmaps. The work runs in
 * fromCallable, so it happens on whatever scheduler the subscriber picks and emits one value. A
 * null result gives an empty success, and a download that has not yet succeeded gives loading.
 * Otherwise every layer is decoded and keeps its order.
 */
package shape

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.Resource
import com.elvalia.segmentationuilib.Status
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import io.reactivex.Observable

/**
 * Decodes the layers of a picked shape: a bundled shape's from the app's assets, a downloaded one's
 * from its files (matched by url); until the download is done the result is loading.
 */
class ShapeDataLoader(private val context: Context) {

    fun load(result: ShapeLoadResult?): Observable<Resource<ShapeData>> {
        return Observable.fromCallable {
            if (result == null) {
                Resource.success(ShapeData(emptyList()))
            } else if (result is ShapeLoadResult.CombinedLoadResult && result.fileBoxMultiResponse !is FileBoxMultiResponse.Success) {
                Resource<ShapeData>(Status.LOADING, null, null)
            } else {
                val records = (result as? ShapeLoadResult.CombinedLoadResult)?.fileBoxMultiResponse?.data.orEmpty()
                val layers = result.shape.layers.orEmpty().map { layer ->
                    val path = records.firstOrNull { it.record.url == layer.layerPath }?.record?.originalFilePath
                    val bitmap = if (result is ShapeLoadResult.CombinedLoadResult) {
                        path?.let { BitmapFactory.decodeFile(it) }
                    } else {
                        // A missing layer path or an unreadable asset throws inside runCatching,
                        // which turns the failure into a null bitmap.
                        runCatching { context.assets.open(layer.layerPath!!).use { BitmapFactory.decodeStream(it) } }.getOrNull()
                    }
                    ShapeData.ShapeLayer(bitmap, layer.layerOrder)
                }
                Resource.success(ShapeData(layers))
            }
        }
    }
}
