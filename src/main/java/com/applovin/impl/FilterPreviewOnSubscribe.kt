/*
 * Builds one filter's preview as a Single body that runs on the subscribing thread. It draws the
 * bitmap through the loader's shared GPUImage, stores the result, and emits the filter id with the
 * stored uri.
 */
package com.applovin.impl

import android.graphics.Bitmap
import android.net.Uri
import app.filter.GpuPreviewLoader
import app.preview.PreviewResult
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The preview of a filter that has no preview picture (a subscribe body of the program under a
 * library name, written from its caller GpuPreviewLoader): the photo is drawn through the filter
 * with the loader's GPUImage and saved by its picture store; without a photo the uri is empty.
 */
class FilterPreviewOnSubscribe(
    @JvmField val bitmap: Bitmap?,
    @JvmField val baseFilterModel: BaseFilterModel,
    @JvmField val loader: GpuPreviewLoader
) : SingleOnSubscribe<PreviewResult> {

    override fun subscribe(emitter: SingleEmitter<PreviewResult>) {
        // A missing photo is not an error: the Single succeeds with Uri.EMPTY.
        if (bitmap == null) {
            emitter.onSuccess(PreviewResult(baseFilterModel.filterId, Uri.EMPTY))
            return
        }
        // The filter must be set on the shared GPUImage right before it draws; these two calls
        // have to stay in this order.
        loader.gpuImage.setFilter(loader.cache.createFilter(baseFilterModel))
        val filtered = loader.gpuImage.getBitmapWithFilterApplied(bitmap)
        // blockingGet waits for the store's own Single. Its error is thrown out of subscribe, and
        // Single.create turns that into this Single's error.
        val uri = loader.pictureStore.createSaveSingle(baseFilterModel.filterId, filtered).blockingGet()
        emitter.onSuccess(PreviewResult(baseFilterModel.filterId, uri))
    }
}
