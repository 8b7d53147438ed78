package com.elvalia.imagefilterlib.data.preview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import cn.n_2
import cn.o_2
import cn.t_2
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.data.preview.provider.PreviewProviderRegistry
import pn.a_2
import previewdata.FilterPreviewItem
import previewdata.FilterPreviewResult

/**
 * Filter preview data controller.
 *
 * @param context android context.
 */
class FilterPreviewDataController(context: Context) {

    /**
     * Chooses which provider makes the preview for each filter model.
     */
    private val providerFactory = PreviewProviderRegistry(context)

    /**
     * Get filtered data.
     *
     * @param bitmap original bitmap.
     * @param filterModelList filter model list.
     * @return filter preview data results stream.
     */
    fun getFilteredData(
        bitmap: Bitmap?,
        filterModelList: List<BaseFilterModel>
    ): n_2<FilterPreviewResult> {
        // Each subscriber runs its own pass: the placeholder list is rebuilt and every provider is
        // asked again.
        return n_2.t { emitter ->
            emitFilteredData(filterModelList, bitmap, emitter)
        }
    }

    /**
     * Emit filtered data.
     *
     * @param filterModelList filter model list.
     * @param bitmap original bitmap.
     * @param emitter filter preview data emitter.
     */
    private fun emitFilteredData(
        filterModelList: List<BaseFilterModel>,
        bitmap: Bitmap?,
        emitter: o_2<FilterPreviewResult>
    ) {
        /**
         * create initial/empty data.
         */
        val filteredBitmapDataList = arrayListOf<FilterPreviewItem>()

        filterModelList.forEach {
            filteredBitmapDataList.add(FilterPreviewItem(it.filterId, Uri.EMPTY))
        }

        // The first emission is the full list with Uri.EMPTY for every filter and no changed item,
        // so the list can be shown before any preview is ready.
        emitter.e(FilterPreviewResult(filteredBitmapDataList, null))

        /** find providers for each item and create their previews. */
        n_2
            .T(filterModelList)
            .r { filterModel: BaseFilterModel ->
                val provider = providerFactory.findProvider(filterModel)
                // A model with no matching provider still yields an item with Uri.EMPTY, so each
                // filter gets exactly one result.
                provider?.createPreview(bitmap, filterModel)
                    ?: t_2.l(
                        FilterPreviewItem(
                            filterModel.filterId,
                            Uri.EMPTY
                        )
                    )
            }
            .z {
                // Runs once all previews are done and sends the full list a final time before
                // completing the stream.
                emitAndComplete(emitter, filteredBitmapDataList)
            }
            .m0(a_2.c())
            .i0 { filterPreviewItem ->
                val index =
                    filteredBitmapDataList.indexOfFirst { it.filterId == filterPreviewItem.filterId }
                // An item whose filterId is not in the input list is dropped. With duplicate ids,
                // only the first matching entry is ever replaced.
                if (index != -1) {
                    // The same list is changed in place, so results sent earlier point at this
                    // updated list, not a copy.
                    filteredBitmapDataList[index] = filterPreviewItem
                    emitter.e(
                        FilterPreviewResult(
                            filteredBitmapDataList,
                            filteredBitmapDataList[index]
                        )
                    )
                }
            }
    }

    /**
     * Emit and complete.
     *
     * @param emitter filter preview item emitter.
     *  @param filteredBitmapDataList filtered bitmap data list.
     */
    private fun emitAndComplete(
        emitter: o_2<FilterPreviewResult>,
        filteredBitmapDataList: ArrayList<FilterPreviewItem>
    ) {
        emitter.e(
            FilterPreviewResult(
                filteredBitmapDataList,
                null
            )
        )
        emitter.b()
    }
}
