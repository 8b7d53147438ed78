/*
 * Keeps the overlay list state in a BehaviorSubject and moves the selection through it. init
 * subscribes once to the provider's responses, maps them off the main thread and delivers them on
 * the main thread to a handler built with this view model. selectItem edits the current list in
 * place and emits a state whose Transform event carries the old and new selected positions. It
 * then loads the chosen filter on the shared scheduler. toFilterValue turns a filter's metadata
 * into a single value or a progress value.
 */
package overlay.ui

import android.content.Context
import androidx.compose.ui.graphics.colorspace.p_2
import androidx.compose.ui.graphics.k0_2
import app.callback.DispatchCallback
import app.callback.ForwardingHandler
import app.callback.ListenerAdapter
import app.callback.MappingAction
import app.callback.ViewEventHandler
import app.command.Action2
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue
import doubleexposure.gesture.EffectDataHolder
import com.elvalia.filebox.core.FileBox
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
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState

class OverlayFilterViewModel(
    context: Context,
    val imageFilterDataProvider: ImageFilterDataProvider,
    previewFileBox: FileBox
) {

    internal val previewBox = EffectDataHolder(context, previewFileBox, 1)

    /**
     * Holds the latest state. It has no value until the first onNext, and getCurrentState covers
     * that case with an empty fallback.
     */
    val filterValueSubject = BehaviorSubject.create<OverlayListViewState>()

    val disposables = CompositeDisposable()

    /**
     * Position of the enabled item, where -1 means none. It is set only after the state is
     * emitted, so the emitted event still carries the previous position.
     */
    var selectedIndex = -1

    /**
     * Filter loads in selectItem run on this scheduler, which is built on the io scheduler.
     */
    val scheduler = SharedScheduler(Schedulers.io())

    init {
        val observable = ObservableMap(
            imageFilterDataProvider.getResponses(),
            ListenerAdapter(MappingAction(8), 21)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = LambdaObserver<Any>(
            ForwardingHandler(ViewEventHandler(this, 22), 16),
            Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        observable.subscribe(observer)
        disposables.add(observer)
    }

    fun getCurrentState(): OverlayListViewState {
        // The fallback is a new empty list paired with Cancel. It is built fresh on each call and
        // never stored in the subject.
        return filterValueSubject.value
            ?: OverlayListViewState(
                ArrayList(),
                Action2.Cancel.INSTANCE
            )
    }

    fun selectItem(overlayItemViewState: FilterOverlayItemViewState, isCacheHit: Boolean) {
        var index = -1

        val newState = getCurrentState()

        // Items are changed in place. An overlay item is enabled only if its filterId equals the
        // chosen one, and every other kind of item is disabled. If several items share that id,
        // index ends on the last one; if none does, index stays -1.
        newState.overlayItemViewStateList.forEachIndexed { innerIndex, item ->
            if (item is FilterOverlayItemViewState) {
                item.enabled =
                    item.filterModel.filterId == overlayItemViewState.filterModel.filterId

                if (item.enabled) {
                    item.currentFilterValue = overlayItemViewState.currentFilterValue
                    index = innerIndex
                }
            } else {
                item.enabled = false
            }
        }

        // Example: with position 2 selected before and the tapped item at 5, this emits
        // Transform(2, 5, isCacheHit), and selectedIndex then becomes 5. When the subject already
        // holds a state, this list is the same one just edited.
        val overlayState = OverlayListViewState(
            getCurrentState().overlayItemViewStateList,
            Action2.Transform(
                selectedIndex,
                index,
                isCacheHit
            )
        )

        filterValueSubject.onNext(overlayState)
        selectedIndex = index

        val observable = imageFilterDataProvider
            .getFilterObservable(overlayItemViewState.filterModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        // Errors go to an empty consumer, so a failed load emits nothing here.
        val observer = LambdaObserver<Any>(
            p_2(DispatchCallback(this, 18), 17),
            Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        observable.subscribe(observer)
        k0_2.j(disposables, observer)
    }

    companion object {
        fun toFilterValue(baseFilterModel: BaseFilterModel): FilterValue {
            val filterMetaDataModel = baseFilterModel.filterMetaData
            // Equal bounds, such as min 1 and max 1, give Single(0f). Any other range becomes a
            // Progress through FilterProgressMapper.
            return if (filterMetaDataModel.minValue == filterMetaDataModel.maxValue) {
                FilterValue.Single(0f)
            } else {
                FilterValue.Progress(
                    FilterProgressMapper.valueToProgress(
                        filterMetaDataModel,
                        FilterValue.Progress()
                    )
                )
            }
        }
    }
}
