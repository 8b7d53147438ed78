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
import syvavex.gesture.EffectDataHolder
import download.cache.ImageFilterConfig
import filter.FilterRepository
import filterprogress.FilterProgressMapper
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.subjects.a_2
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState

class OverlayFilterViewModel(
    context: Context,
    val imageFilterDataProvider: FilterRepository,
    previewFileBox: ImageFilterConfig
) {

    val previewBox = EffectDataHolder(context, previewFileBox, 1)

    val filterValueSubject = a_2<OverlayListViewState>()

    val disposables = sx.a_2()

    /**
     * Holds -1 until something is selected; it is the position whose row is redrawn as deselected
     * on the next selection.
     */
    var selectedIndex = -1

    /**
     * Filter loads run on one shared scheduler and are delivered on the other scheduler given to
     * k.
     */
    val scheduler = SharedScheduler(cy.a_2.b)

    init {
        val observable = k_2(
            imageFilterDataProvider.resultSubject,
            ListenerAdapter(MappingAction(8), 21)
        )
            .o(cy.a_2.b)
            .k(rx.a_2.a())
        val observer = LambdaObserver<Any>(
            ForwardingHandler(ViewEventHandler(this, 22), 16),
            wx.a_2.d
        )
        observable.d(observer)
        disposables.c(observer)
    }

    /**
     * Falls back to an empty list with a full redraw when nothing has been published yet.
     */
    fun getCurrentState(): OverlayListViewState {
        return filterValueSubject.r()
            ?: OverlayListViewState(
                ArrayList(),
                Action2.Cancel
            )
    }

    fun selectItem(overlayItemViewState: FilterOverlayItemViewState, isCacheHit: Boolean) {
        // Stays -1 if no row has a matching filter id.
        var index = -1

        val newState = getCurrentState()

        // The list is changed in place: exactly one overlay row is marked selected and takes the
        // chosen value, and every other row is cleared.
        newState.overlayItemViewStateList.forEachIndexed { innerIndex, item ->
            if (item is FilterOverlayItemViewState) {
                item.selected =
                    item.filterModel.filterId == overlayItemViewState.filterModel.filterId

                if (item.selected) {
                    item.currentFilterValue = overlayItemViewState.currentFilterValue
                    index = innerIndex
                }
            } else {
                item.selected = false
            }
        }

        // Width carries the old selected position and height the new one, so the adapter redraws
        // both rows.
        val overlayState = OverlayListViewState(
            getCurrentState().overlayItemViewStateList,
            Action2.Transform(
                width = selectedIndex,
                height = index,
                isEnabled = isCacheHit
            )
        )

        filterValueSubject.c(overlayState)
        // Updated only after the state is published, so the event above still carries the previous
        // position.
        selectedIndex = index

        val observable = imageFilterDataProvider
            .getFilterObservable(overlayItemViewState.filterModel)
            .o(scheduler)
            .k(rx.a_2.a())
        val observer = LambdaObserver<Any>(
            p_2(DispatchCallback(this, 18), 17),
            wx.a_2.d
        )
        observable.d(observer)
        k0_2.j(disposables, observer)
    }

    companion object {
        fun toFilterValue(baseFilterModel: BaseFilterModel): FilterValue {
            val filterMetaDataModel = baseFilterModel.filterMetaData
            // A filter whose min equals its max has no range to slide over, so it gets a fixed
            // single value of 0 in place of a progress.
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
