/*
 * Keeps the filter list state in a BehaviorSubject and moves the selection through it. At
 * construction it subscribes to the provider's responses, which are mapped on the io scheduler and
 * delivered on the main thread. selectFilter changes the enabled flags of the cached items in
 * place and re-emits them with an event that names the old and new rows. It then starts loading
 * the chosen filter on a shared io scheduler.
 */
package app.filter3

import android.content.Context
import androidx.compose.animation.core.n0_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.c0_2
import androidx.media3.exoplayer.z_2
import androidx.paging.g_2
import doubleexposure.gesture.EffectDataHolder
import com.elvalia.filebox.core.FileBox
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultMapper
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.ui.FilterValue
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import callbacks.FxResultMapper
import com.elvalia.filterdatalib.ImageFilterDataProvider
import filterprogress.FilterProgressMapper
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.state.ViewState

class FilterManager(
    context: Context,
    val imageFilterDataProvider: ImageFilterDataProvider,
    previewFileBox: FileBox
) {
    internal val previewFileStore = EffectDataHolder(
        context,
        previewFileBox,
        1
    )
    /**
     * Holds the latest list state; new subscribers receive it at once, and getCachedState reads it
     * synchronously.
     */
    val filterSubject =
        BehaviorSubject.create<FilterListViewState>()
    val disposables = CompositeDisposable()
    /**
     * -1 means no row is selected; this value becomes the start index of the next Range2 event.
     */
    var selectedIndex = -1

    val scheduler: SharedScheduler = SharedScheduler(Schedulers.io())
    var presetFilter: PresetFilter? = null

    init {
        val filterDataObservable = ObservableMap(
            imageFilterDataProvider.getResponses(),
            z_2(DoubleExposureResultMapper(4), 9)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Errors go to Functions.ON_ERROR_MISSING, which passes them to the global RxJavaPlugins
        // error handler.
        val observer = LambdaObserver(FxResultMapper(g_2(this, 11), 13), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        filterDataObservable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * If nothing has been emitted yet, this returns a new empty list with an Idle event instead of
     * null, and that fallback is not stored in the subject.
     */
    fun getCachedState() = filterSubject.value ?: FilterListViewState(filterItemViewStateList = ArrayList(), filterListUpdateEvent = ViewState.Idle.INSTANCE)

    fun selectFilter(
        filterItemViewState: FilterItemViewState,
        isReverse: Boolean
    ) {
        var newSelectedIndex = -1
        getCachedState().filterItemViewStateList.forEachIndexed { index, it ->
            when (it) {
                is FilterItemViewState -> {
                    // Items are changed in place: each entry whose filterId matches is enabled and
                    // receives the given filterValue, and every other entry is disabled. If
                    // several entries share the id, the last match sets newSelectedIndex; if none
                    // match, it stays -1.
                    it.enabled = it.baseFilterModel.filterId ==
                            filterItemViewState.baseFilterModel.filterId
                    if (it.enabled) {
                        it.filterValue = filterItemViewState.filterValue
                        newSelectedIndex = index
                    }
                }
                else -> {
                    it.enabled = false
                }
            }
        }

        // Once a state has been emitted, this is the same object the loop just changed, so the
        // list sent next already carries the new flags.
        val filterListState = getCachedState()

        // The event carries the previous and the new selection so both rows get refreshed.
        val updateFilterListState = FilterListViewState(
            filterItemViewStateList = filterListState.filterItemViewStateList,
            filterListUpdateEvent = ViewState.Range2(selectedIndex, newSelectedIndex, isReverse)
        )

        filterSubject.onNext(updateFilterListState)
        // selectedIndex is assigned only after the event is built, so the event keeps the old
        // index. With selectedIndex 2 and a tap on row 5, the event is Range2(2, 5, isReverse) and
        // selectedIndex becomes 5.
        selectedIndex = newSelectedIndex

        val selectedFilterModel = filterItemViewState.baseFilterModel
        val filterObservable = imageFilterDataProvider.getFilterObservable(selectedFilterModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        // The error consumer is empty, so a failed filter load produces no callback.
        val observer = LambdaObserver(c0_2(n0_2(this, 9), 13), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        filterObservable.subscribe(observer)
        k0_2.j(disposables, observer)
    }

    companion object {
        @JvmStatic
        fun getDefaultFilterValue(model: BaseFilterModel): FilterValue {
            val filterMetaData = model.filterMetaData
            // When min equals max there is no range to move through, so the result is a fixed
            // Single(0f) instead of a progress value.
            if (filterMetaData.minValue == filterMetaData.maxValue) {
                return FilterValue.Single(0.0f)
            }
            val progress = FilterProgressMapper.valueToProgress(filterMetaData, FilterValue.Progress())
            return FilterValue.Progress(progress)
        }
    }
}
