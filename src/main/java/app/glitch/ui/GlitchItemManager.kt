/*
 * Keeps the glitch effect list state for the UI in a BehaviorSubject and pushes a new
 * GlitchListViewState whenever the selection changes. On construction it subscribes to the data
 * provider's responses: mapping runs on the io scheduler and results arrive on the main thread.
 * updateSelection marks exactly the matching filter as enabled and emits a Range2 carrying the
 * previous and new indices. It then subscribes to that filter's observable on a shared io
 * scheduler. Both subscriptions end up in compositeDisposable, so disposing it stops all pending
 * work.
 */
package app.glitch.ui

import adapters.FunctionAdapter
import android.content.Context
import androidx.compose.runtime.snapshots.u_2
import androidx.compose.ui.graphics.colorspace.y_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.x_2
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.ui.state.ViewState
import coil3.compose.d_2
import com.elvalia.doubleexposurelib.ui.DoubleExposureActionHandler
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.filebox.core.FileBox
import doubleexposure.gesture.EffectDataHolder as ResultConsumer
import com.elvalia.filterdatalib.ImageFilterDataProvider
import filterprogress.FilterProgressMapper
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class GlitchItemManager(
    context: Context,
    val imageFilterDataProvider: ImageFilterDataProvider,
    previewFileBox: FileBox
) {

    internal val fileStore = ResultConsumer(context, previewFileBox, 1)

    val updatedGlitchSubject: BehaviorSubject<GlitchListViewState> =
        BehaviorSubject.create<GlitchListViewState>()
    val compositeDisposable = CompositeDisposable()

    /**
     * -1 means nothing selected yet; it becomes the "from" index of the next Range2 event so the
     * previously selected row can be redrawn.
     */
    var lastSelectedEffectIndex = -1

    /**
     * Every filter request from updateSelection runs on this single wrapper around the io pool.
     */
    val scheduler = SharedScheduler(Schedulers.io())

    init {
        val resultObservable = ObservableMap(imageFilterDataProvider.getResponses(), FunctionAdapter(d_2(8), 7))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // With ON_ERROR_MISSING, an error from the response stream is not handled here; RxJava
        // reports it as OnErrorNotImplementedException through its global error hook.
        val observer = LambdaObserver(x_2(DoubleExposureActionHandler(this, 14), 13), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        resultObservable.subscribe(observer)
        compositeDisposable.add(observer)
    }

    fun currentState(): GlitchListViewState {
        // The fallback (empty list, Loading) is returned but not pushed into the subject, so each
        // call before the first emission builds a new empty state.
        return updatedGlitchSubject.value ?: GlitchListViewState(
            ArrayList(),
            ViewState.Loading.instance
        )
    }

    fun updateSelection(glitchItemViewState: FilterItemState, enabled: Boolean) {
        var selectedEffectIndex = -1
        currentState().glitchItemViewStateList.forEachIndexed { index, filterItemViewState ->
            if (filterItemViewState is FilterItemState) {
                // Items are matched by filterId, not by reference; if two items shared an id, the
                // last one would supply selectedEffectIndex.
                filterItemViewState.enabled =
                    filterItemViewState.filterModel.filterId == glitchItemViewState.filterModel.filterId
                if (filterItemViewState.enabled) {
                    filterItemViewState.currentValue = glitchItemViewState.currentValue
                    selectedEffectIndex = index
                }
            } else {
                // Entries that are not FilterItemState, such as the "none" entry, are always
                // switched off.
                filterItemViewState.enabled = false
            }
        }
        // Example: if row 2 was selected and the user taps row 5, this emits Range2(2, 5,
        // enabled); if no id matches, the new index is -1.
        updatedGlitchSubject.onNext(
            GlitchListViewState(
                currentState().glitchItemViewStateList,
                ViewState.Range2(lastSelectedEffectIndex, selectedEffectIndex, enabled)
            )
        )
        // Updated only after emitting, so the event above still carries the old index.
        lastSelectedEffectIndex = selectedEffectIndex

        val filterObservable = imageFilterDataProvider.getFilterObservable(glitchItemViewState.filterModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        // Errors from the filter stream go to an empty consumer and are ignored.
        val observer = LambdaObserver(y_2(u_2(this, 20), 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        filterObservable.subscribe(observer)
        k0_2.j(compositeDisposable, observer)
    }

    companion object {
        @JvmStatic
        fun toFilterValue(model: BaseFilterModel): FilterValue {
            val metaData = model.filterMetaData
            return if (metaData.minValue == metaData.maxValue) {
                FilterValue.Single(0f)
            } else {
                FilterValue.Progress(
                    FilterProgressMapper.valueToProgress(
                        metaData,
                        FilterValue.Progress()
                    )
                )
            }
        }
    }
}
