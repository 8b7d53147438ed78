/*
 * Filter processor for filters with no preview URL. applyFilter returns a Single that, once
 * subscribed, runs FilterPreviewOnSubscribe with the bitmap, the model and this loader, which
 * holds a GPUImage, an image saver and a ready flag.
 */
package app.filter

import android.content.Context
import android.graphics.Bitmap
import app.effects.FilterFactory
import app.preview.PreviewResult
import com.applovin.impl.FilterPreviewOnSubscribe
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.internal.operators.single.SingleCreate
import jp.co.cyberagent.android.gpuimage.GPUImage

class GpuPreviewLoader(context: Context, val cache: FilterFactory) :
    FilterProcessor {
    val gpuImage = GPUImage(context)
    val pictureStore = FilteredImageSaver(context.applicationContext)

    var ready = false

    /**
     * Matches only a null or empty URL, the case that LocalPreviewLoader and RemotePreviewLoader
     * both reject.
     */
    override fun isApplicable(baseFilterModel: BaseFilterModel) = baseFilterModel.filterPreviewUrl.isNullOrEmpty()

    override fun applyFilter(bitmap: Bitmap?, baseFilterModel: BaseFilterModel): SingleCreate<PreviewResult> {
        return SingleCreate(FilterPreviewOnSubscribe(bitmap, baseFilterModel, this@GpuPreviewLoader))
    }
}
