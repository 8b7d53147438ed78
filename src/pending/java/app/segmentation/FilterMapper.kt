/*
 * Turns a filter model into a single that yields its preview image, and forwards a sticker
 * collection check. FilterMapper picks the first preview processor that accepts the model and
 * applies it to the bitmap it was built with; when none accepts, it falls back to an image with an
 * empty Uri. StickerCollectionCheck passes its checker, its emitter and the entity to
 * DataReliabilityChecker.checkCollection.
 */
package app.segmentation

import android.graphics.Bitmap
import android.net.Uri
import app.filter.PreviewLoaderList
import app.filterdata.FilterDataProvider
import app.filterpreview.FilterImageModel
import app.rx.Single
import app.rx.SingleEmitter
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

internal class FilterMapper(
    private val filterData: FilterDataProvider,
    private val bitmap: Bitmap,
) : (BaseFilterModel) -> Single<FilterImageModel> {
    override fun invoke(baseFilterModel: BaseFilterModel): Single<FilterImageModel> =
        (filterData.previewLoaders as PreviewLoaderList).processors
            .find { it.isApplicable(baseFilterModel) }
            ?.let { it.applyFilter(bitmap, baseFilterModel) }
            ?: run {
                // The fallback still carries the filter id, so the caller can match it to that
                // filter's placeholder.
                io.reactivex.internal.operators.single.c_2(
                    FilterImageModel(
                        baseFilterModel.filterId, Uri.EMPTY
                    )
                )
            }
}

internal class StickerCollectionCheck(
    private val checker: DataReliabilityChecker,
    private val emitter: SingleEmitter<*>,
) : (StickerCollectionEntity) -> Any? {
    override fun invoke(entity: StickerCollectionEntity): Any? =
        DataReliabilityChecker.checkCollection(checker, emitter, entity)
}
