/*
 * Builds one OverlayData Resource from a duotone item's two layer urls: each url is fetched
 * through a file-box cache and decoded into a Layer, and combineLatest pairs background with
 * foreground.
 */
package app.assets

import android.content.Context
import android.graphics.BitmapFactory
import app.result.Resource
import assets.OverlayData
import com.elvalia.android_core.data.Status
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.FileCacheFactory
import hdr.filter.HdrFilterItem
import io.reactivex.Observable

/**
 * Loads the layer images of a downloaded (remote) duotone item from the file box's local copies.
 */
class ResultConsumer(context: Context) {

    /**
     * The application context keeps the cache from holding an Activity.
     */
    private val fileBox = FileCacheFactory.create(context.applicationContext, FileBoxConfig.createDefault())

    fun loadItem(item: HdrFilterItem.Full): Observable<Resource<OverlayData>> {
        val layerData = item.itemDataModel.layerData
        // combineLatest waits until both layers have emitted, then emits again whenever either
        // does; the status is always SUCCESS, even for layers without images.
        return Observable.combineLatest(
            loadLayer(layerData.backLayerImageData),
            loadLayer(layerData.frontLayerImageData),
            { background: OverlayData.Layer, foreground: OverlayData.Layer ->
                Resource(Status.SUCCESS, OverlayData(background, foreground), null)
            }
        )
    }

    /**
     * A layer without a url, or whose download fails, has no image.
     */
    private fun loadLayer(url: String?): Observable<OverlayData.Layer> {
        // Such a layer emits one imageless Layer at once and completes.
        if (url.isNullOrEmpty()) return Observable.just(OverlayData.Layer(null))
        return fileBox.get(FileBoxRequest(url))
            .filter { it is FileBoxResponse.Success || it is FileBoxResponse.Error }
            .map {
                // Only Success and Error pass the filter above, so progress responses never reach
                // this branch.
                if (it is FileBoxResponse.Success) {
                    // decodeFile returns null for a file it cannot decode, which also gives an
                    // imageless layer.
                    OverlayData.Layer(BitmapFactory.decodeFile(it.record.originalFilePath))
                } else {
                    OverlayData.Layer(null)
                }
            }
    }
}
