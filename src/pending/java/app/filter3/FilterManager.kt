package app.filter3

import android.content.Context
import androidx.compose.animation.core.n0_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.c0_2
import androidx.media3.exoplayer.z_2
import androidx.paging.g_2
import syvavex.gesture.EffectDataHolder
import download.cache.ImageFilterConfig
import com.elvalia.doubleexposurelib.ui.SyvaVexResultMapper
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.ui.FilterValue
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.subjects.a_2
import callbacks.FxResultMapper
import filter.FilterRepository
import filterprogress.FilterProgressMapper
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.state.ViewState

/**
 * Keeps the filter list state in a subject and tracks which row is selected between calls.
 */
class FilterManager(
    context: Context,
    val imageFilterDataProvider: FilterRepository,
    previewFileBox: ImageFilterConfig
) {
    val previewFileStore = EffectDataHolder(
        context,
        previewFileBox,
        1
    )
    val filterSubject =
        a_2<FilterListViewState>()
    val disposables = sx.a_2()
    /**
     * -1 means no selection yet; it is sent as the start of the next Range2 event.
     */
    var selectedIndex = -1

    val scheduler: SharedScheduler = SharedScheduler(cy.a_2.b)
    var presetFilter: PresetFilter? = null

    init {
        // Filter data is mapped on a background scheduler and delivered on the main thread.
        val filterDataObservable = k_2(
            imageFilterDataProvider.dataSubject,
            z_2(SyvaVexResultMapper(4), 9)
        )
            .o(cy.a_2.b)
            .k(rx.a_2.a())
        val observer = LambdaObserver(FxResultMapper(g_2(this, 11), 13), wx.a_2.d)
        filterDataObservable.d(observer)
        disposables.c(observer)
    }

    /**
     * Falls back to an empty Idle list before the subject has any value, so callers never get
     * null.
     */
    fun getCachedState() = filterSubject.r() ?: FilterListViewState(items = ArrayList(), event = ViewState.Idle)

    fun selectFilter(
        filterItemViewState: FilterItemViewState,
        isReverse: Boolean
    ) {
        var newSelectedIndex = -1
        getCachedState().items.forEachIndexed { index, it ->
            when (it) {
                is FilterItemViewState -> {
                    // Matching is by filterId, so only rows sharing that id become selected; every
                    // other row is cleared.
                    it.isSelected = it.baseFilterModel.filterId ==
                            filterItemViewState.baseFilterModel.filterId
                    if (it.isSelected) {
                        it.filterValue = filterItemViewState.filterValue
                        newSelectedIndex = index
                    }
                }
                else -> {
                    it.isSelected = false
                }
            }
        }

        val filterListState = getCachedState()

        // The event carries the previous and the new selection so both rows get refreshed.
        val updateFilterListState = FilterListViewState(
            items = filterListState.items,
            event = ViewState.Range2(selectedIndex, newSelectedIndex, isReverse)
        )

        filterSubject.c(updateFilterListState)
        selectedIndex = newSelectedIndex

        val selectedFilterModel = filterItemViewState.baseFilterModel
        val filterObservable = imageFilterDataProvider.getFilterObservable(selectedFilterModel)
            .o(scheduler)
            .k(rx.a_2.a())
        val observer = LambdaObserver(c0_2(n0_2(this, 9), 13), wx.a_2.d)
        filterObservable.d(observer)
        // Each selection adds another subscription to the same composite, so all are dropped
        // together.
        k0_2.j(disposables, observer)
    }

    companion object {
        @JvmStatic
        fun getDefaultFilterValue(model: BaseFilterModel): FilterValue {
            val filterMetaData = model.filterMetaData
            // Equal min and max means the filter has no adjustable range, so a fixed single value
            // is used.
            if (filterMetaData.minValue == filterMetaData.maxValue) {
                return FilterValue.Single(0.0f)
            }
            val progress = FilterProgressMapper.calculateProgress(filterMetaData, FilterValue.Progress())
            return FilterValue.Progress(progress)
        }
    }
}
