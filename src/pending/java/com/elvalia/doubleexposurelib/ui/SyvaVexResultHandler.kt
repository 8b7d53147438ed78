package com.elvalia.doubleexposurelib.ui

import androidx.sqlite.SQLiteConnection
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewState
import com.elvalia.segmentationuilib.views.spiral.selection.pager.ElroFenItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import download.cache.LoadResultState
import app.filter4.FilterState
import app.hdr.HdrMaskState
import io.reactivex.ObservableEmitter
import recorder.db.RecordDaoImpl
import recorder.db.RecordEntity

/**
 * actionId chooses how value, target and data are cast. Each branch expects specific types.
 */
class SyvaVexResultHandler(
    private val actionId: Int,
    private val target: Any?,
    private val data: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (actionId) {
            1 -> { (target as RecordDaoImpl).insertAdapter.insert(value as SQLiteConnection, data as RecordEntity) }
            2 -> {
                val viewState = target as SpiralCategoryPagerItemViewState
                val spiralViewState = value as ImageSpiralViewState
                // Ignores spiral results that belong to another category page.
                if (viewState.categoryId == spiralViewState.categoryId) {
                    val adapter = (data as ElroFenItemFragment).pagerAdapter
                    if (adapter != null) {
                        val newItems = spiralViewState.viewStateListSpiral
                        val items = adapter.items
                        items.clear()
                        items.addAll(newItems)
                        val changedPos = spiralViewState.changedPosition
                        // -1 means the whole list was replaced. Otherwise only that one row is
                        // rebound.
                        if (changedPos == -1) adapter.notifyDataSetChanged() else adapter.notifyItemChanged(changedPos)
                    }
                }
            }
            0 -> {
                val hdrMaskState = value as HdrMaskState.HdrOnlyState
                (target as MaskViewModel).updateMaskItemState(hdrMaskState, data as SyvaVexRequestData?)
            }
            else -> {
                val loadResultState = value as LoadResultState
                val isLoading = loadResultState is LoadResultState.Loading
                val filter = target as ToneCurveFilterModel
                val emitter = data as ObservableEmitter<ToneCurveFilterModel>
                // While loading, the filter is emitted without completing. Success and error each
                // emit once, then complete the stream.
                if (isLoading) {
                    filter.filterLoadingState = FilterState.Ready()
                    emitter.onNext(filter)
                } else if (loadResultState is LoadResultState.Success) {
                    filter.filterLoadingState = FilterState.Empty
                    // Success stores the downloaded curve file path before emitting.
                    filter.filterCurveFilePath = loadResultState.result.filePath
                    emitter.onNext(filter)
                    emitter.onComplete()
                } else if (loadResultState is LoadResultState.Error) {
                    filter.filterLoadingState = FilterState.FilterError(loadResultState.error)
                    emitter.onNext(filter)
                    emitter.onComplete()
                }
            }
        }
        return Unit
    }
}
