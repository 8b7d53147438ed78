/*
 * Turns the filter models from imageFilterDataProvider into a list view state and keeps the latest
 * one in a BehaviorSubject. Each published state carries an event that tells the adapter what
 * changed. A new resource builds a fresh list with a none entry at index 0 followed by one entry
 * per filter model. Selection, detail loads, preview results and value edits change those item
 * objects in place and republish the same list with a new event. selectedIndex remembers the
 * selected row between calls, so the next selection change can also redraw the old row. All
 * subscriptions go into disposables, so dispose must be the last call.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.data.preview.FilterPreviewDataController
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemNoneViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import filter2.FilterListItem
import filter2.FilterListViewState
import com.elvalia.japperlib.data.Status
import app.filter2.FilterValueConverter
import app.state.ViewState
import extensions.addTo
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import loading.LoadingState
import preview.FilterPreviewResult
import app.result2.Resource

internal class FilterViewStateDataProvider(
    context: Context,
    val imageFilterDataProvider: ImageFilterDataProvider
) {

    private val previewDataController = FilterPreviewDataController(context)
    /**
     * Replays the latest state to new subscribers. getViewState reads its value as the current
     * list.
     */
    private val filterItemViewStateSubject = BehaviorSubject.create<FilterListViewState>()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * -1 means nothing has been selected yet. The value is published as the previous position when
     * the selection changes.
     */
    private var selectedIndex = -1
    /**
     * Filter detail loads run here, kept apart from the plain io scheduler, so they can be shut
     * down in dispose.
     */
    private val scheduler = SharedScheduler(Schedulers.io())

    init {
        disposables.addTo(
            imageFilterDataProvider.observeFilterResources()
                .map { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            Resource.success(resource.data?.filterList)
                        }
                        Status.ERROR -> Resource.error(resource.data?.filterList, resource.error!!)
                        Status.LOADING -> Resource.loading(resource.data?.filterList)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource ->
                    when (resource.status) {
                        // Loading publishes an empty list. SUCCESS and ERROR both publish whatever
                        // list came with the resource. When that list is null, the published list
                        // holds only the none entry.
                        Status.LOADING -> {
                            publishEmptyState()
                        }
                        else -> {
                            publishFilterList(resource.data ?: ArrayList())
                        }
                    }
                }
        )
    }

    //-------- Inputs --------//

    fun select(filterItemViewState: FilterItemViewState, notify: Boolean = true) {
        // The selection is published at once. The filter's detail then loads on the shared
        // scheduler, and the updated model is stored through updateFilterModel on the main thread.
        selectItem(filterItemViewState, notify)

        disposables.addTo(
            imageFilterDataProvider.loadFilterDetail(filterItemViewState.filterModel)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatedFilterModel ->
                    updateFilterModel(updatedFilterModel)
                }
        )
    }

    fun refreshFilterItem(filterItemViewState: FilterItemViewState) {
        updateFilterItemState(filterItemViewState)
    }

    /**
     * A null preset, or a preset whose filterId matches no row, does nothing. A null preset value
     * keeps the row's current value. The matched row is selected with smoothScroll off.
     */
    fun applyPreset(filterPreset: PresetFilter?) {
        filterPreset ?: return

        getViewState()
            .filterItemViewStateList
            .filterIsInstance<FilterItemViewState>()
            .firstOrNull {
                it.filterModel.filterId == filterPreset.filterId
            }?.apply {
                val filterValue = filterPreset.filterValue
                if (filterValue != null) {
                    this.filterValue = filterValue
                }

                select(this, false)
            }

    }

    fun loadPreviewList(bitmap: Bitmap) {

        // This is a snapshot of the models in the list at call time. Filters added later get no
        // preview from this call.
        val filterModelList = getViewState()
            .filterItemViewStateList
            .filterIsInstance<FilterItemViewState>()
            .map {
                it.filterModel
            }

        disposables.addTo(
            previewDataController.getFilteredData(bitmap, filterModelList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    applyPreviewResult(result)
                }
        )
    }

    /**
     * The shared scheduler is shut down here, and the subscriptions held in disposables are
     * disposed.
     */
    fun dispose() {
        disposables.dispose()
        //dispose scheduler
        scheduler.f()
    }

    private fun getViewState(): FilterListViewState {
        // Before anything has been published, callers see an empty state.
        return filterItemViewStateSubject.value ?: FilterListViewState.empty()
    }

    private fun applyPreviewResult(result: FilterPreviewResult) {

        // A result with no item is ignored.
        result.item?.let { currentFilterMode ->

            val currentViewStateItemlist = getViewState().filterItemViewStateList

            //find filter item and get the index for recyclerview
            //to trigger the change in the list
            val index = currentViewStateItemlist.indexOfFirst {
                it is FilterItemViewState && it.filterModel.filterId == currentFilterMode.filterId
            }

            // When no item matches, index is -1 and the result is dropped. Only results whose
            // filter is still in the current list can be applied.
            if (index == -1) return@let
            val currentFilterItemViewState = currentViewStateItemlist[index]
            // The match above already checks for FilterItemViewState, so this cast always
            // succeeds. The CountState below makes the adapter redraw only this row.
            if (currentFilterItemViewState is FilterItemViewState) {
                //apply state
                currentFilterItemViewState.filteredBitmapUri = currentFilterMode.filteredBitmapUri
            }

            //publish current state
            filterItemViewStateSubject.onNext(
                FilterListViewState(
                    filterItemViewStateList = currentViewStateItemlist,
                    event = ViewState.CountState(index)
                )
            )
        }
    }

    fun viewStateStream(): Flowable<FilterListViewState> {
        // Emissions are queued when a downstream consumer is slower than the publisher.
        return filterItemViewStateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    private fun updateFilterModel(filterModelNew: BaseFilterModel) {

        val currentViewStateItemlist = getViewState().filterItemViewStateList

        //find filter item and get the index for recyclerview
        //to trigger the change in the list
        val index = currentViewStateItemlist.indexOfFirst {
            // Items are matched by filterId, so the new model replaces the row's model even if it
            // is a different object.
            it is FilterItemViewState && it.filterModel.filterId == filterModelNew.filterId
        }

        // When no row matches, the model is not stored, but IndexState(-1) is still published
        // below.
        if (index != -1) {
            val currentFilterItemViewState = currentViewStateItemlist[index]
            if (currentFilterItemViewState is FilterItemViewState) {
                currentFilterItemViewState.filterModel = filterModelNew
            }
        }

        //publish current state
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = currentViewStateItemlist,
                event = ViewState.IndexState(index)
            )
        )

        // Once the selected filter's detail has finished loading, an extra OffsetState is
        // published. The adapter makes no notify call for that event.
        if (filterModelNew.filterLoadingState == LoadingState.Completed) {
            if (index == selectedIndex) {

                filterItemViewStateSubject.onNext(
                    FilterListViewState(
                        filterItemViewStateList = currentViewStateItemlist,
                        event = ViewState.OffsetState(index)
                    )
                )
            }
        }
    }

    /**
     * Selects the none entry and clears every other row. It publishes EnabledPositionState with
     * the old and new indices and then OffsetState. For example, with the selection at 4 and the
     * none entry at 0, rows 4 and 0 redraw.
     */
    private fun resetSelection() {

        var newIndex = -1
        val currentViewStateItemList = getViewState().filterItemViewStateList
        currentViewStateItemList.forEachIndexed { index, filterListItem ->
            when (filterListItem) {
                is FilterItemNoneViewState -> {
                    filterListItem.isSelected = true
                    newIndex = index
                }
                else -> {
                    filterListItem.isSelected = false
                }
            }
        }

        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = currentViewStateItemList,
                event = ViewState.EnabledPositionState(
                    listSize = selectedIndex,
                    position = newIndex,
                    smoothScroll = true
                )
            )
        )

        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = currentViewStateItemList,
                event = ViewState.OffsetState(newIndex)
            )
        )
        // This is updated only after both publishes, so listSize above still carries the previous
        // index.
        selectedIndex = newIndex
    }

    /**
     * Exactly the rows whose filterId matches are selected and given the incoming value. The none
     * entry and all other rows are deselected. If no row matches, newIndex stays -1.
     */
    private fun selectItem(filterItemViewStateNew: FilterItemViewState, notify: Boolean) {

        var newIndex = -1
        val currentViewStateItemList = getViewState().filterItemViewStateList
        currentViewStateItemList.forEachIndexed { index, filterListItem ->
            when (filterListItem) {
                is FilterItemViewState -> {
                    val isSelected =
                        filterListItem.filterModel.filterId == filterItemViewStateNew.filterModel.filterId
                    filterListItem.isSelected = isSelected

                    if (isSelected) {
                        filterListItem.filterValue = filterItemViewStateNew.filterValue
                        newIndex = index
                    }
                }
                else -> {
                    filterListItem.isSelected = false
                }
            }
        }

        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = currentViewStateItemList,
                event = ViewState.EnabledPositionState(
                    listSize = selectedIndex,
                    position = newIndex,
                    smoothScroll = notify
                )
            )
        )

        // Must come after the publish so the event holds the old index in listSize.
        selectedIndex = newIndex
    }

    /**
     * Copies only the value onto the matching row. The model and selection are left unchanged.
     */
    private fun updateFilterItemState(filterItemViewStateNew: FilterItemViewState) {

        val currentViewStateItemList = getViewState().filterItemViewStateList

        //find filter item and get the index for recyclerview
        //to trigger the change in the list
        val index = currentViewStateItemList.indexOfFirst {
            it is FilterItemViewState && it.filterModel.filterId == filterItemViewStateNew.filterModel.filterId
        }

        if (index != -1) {
            val currentFilterItemViewState = currentViewStateItemList[index]
            if (currentFilterItemViewState is FilterItemViewState) {
                currentFilterItemViewState.filterValue = filterItemViewStateNew.filterValue
            }
        }

        //publish current state
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = currentViewStateItemList,

                event = ViewState.PositionFlagState(position = index, isStart = true)

            )
        )
    }

    private fun createFilterValue(filterModel: BaseFilterModel): FilterValue {

        val filterMetaData = filterModel.filterMetaData

        // A filter whose min equals its max (for example min = max = 1) has no range, so it gets a
        // Single value of 0. Any other filter gets a Progress value derived from the metadata.
        return if (filterMetaData.minValue == filterMetaData.maxValue) {
            FilterValue.Single(
                value = 0f
            )
        } else {
            //progress filter
            val progressValue = FilterValueConverter.getProgressFromValue(
                filterMetaData = filterMetaData,
                filterValue = FilterValue.Progress()
            )

            FilterValue.Progress(
                progress = progressValue
            )
        }
    }

    /*
    * publish filter list with nothing selected
    * */
    private fun publishFilterList(filterModelList: List<BaseFilterModel>) {

        // The list is built new on each resource, so every earlier selection and value is dropped.
        val filterItemViewStateList = arrayListOf<FilterListItem>()

        //add none as 0 index
        val noneFilterItem = FilterItemNoneViewState(false)
        // The none entry is always at index 0 and starts unselected.
        filterItemViewStateList.add(noneFilterItem)

        //add filter items in the rest of the list
        filterModelList.forEach { filterModel ->
            filterItemViewStateList.add(
                FilterItemViewState(
                    filterModel = filterModel,
                    filterValue = createFilterValue(filterModel),
                    initialFilterValue = createFilterValue(filterModel),
                    filteredBitmapUri = Uri.EMPTY,
                    isSelected = false
                )
            )
        }

        //init current view state
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = filterItemViewStateList,
                event = ViewState.EmptyState
            )
        )
    }

    /**
     * ResetState makes the adapter drop its items without a notify call.
     */
    private fun publishEmptyState() {
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = ArrayList(),
                event = ViewState.ResetState
            )
        )
    }

    fun clearSelection() {
        resetSelection()
    }

    fun refresh() {
        publishCurrentState()
    }

    /**
     * Republishes the current list with the selected index, so the adapter redraws that row.
     */
    private fun publishCurrentState() {
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                filterItemViewStateList = (getViewState().filterItemViewStateList),
                event = ViewState.WidthState(selectedIndex)
            )
        )
    }
}
