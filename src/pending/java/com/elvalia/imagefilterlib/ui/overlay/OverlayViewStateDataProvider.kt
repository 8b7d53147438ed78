/*
 * Builds the overlay list state and publishes each change as an OverlayListViewState on a
 * BehaviorSubject, which keeps the latest state for getViewState. The filter resources observed at
 * construction become a list made of one none entry followed by one item per overlay model; a
 * LOADING resource publishes an empty list with a Reset event instead. Selection, value updates,
 * detail loading and preview thumbnails all change the item objects inside the current state in
 * place. Each then re-emits the same list with an update event that names the changed index.
 * selectedIndex tracks the selected position across these calls, and disposeScheduler ends the
 * subscriptions and the shared scheduler.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.data.preview.FilterPreviewDataController
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.japperlib.data.Status
import event.OverlayListUpdateEvent
import extensions.plusAssign
import app.filter2.FilterValueConverter
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import loading.LoadingState
import overlay.BaseOverlayItem
import overlay.OverlayItemNoneViewState
import overlay.OverlayItemViewState
import overlay.OverlayListViewState
import preview.FilterPreviewResult
import app.result2.Resource

class OverlayViewStateDataProvider(
    context: Context,
    private val imageFilterDataProvider: ImageFilterDataProvider,
) {
    /*
    General preview data provider
     */
    private val filterPreviewDataController = FilterPreviewDataController(context)

    /*
    Subject for emitting view state
     */
    private val overlayItemViewStateSubject = BehaviorSubject.create<OverlayListViewState>()

    /*
    Composite disposable for disposing rx subscriptions
     */
    private val disposables = CompositeDisposable()

    /*
    Selected item index
     */
    private var selectedIndex = -1

    /*
    Shared scheduler for loading filter details
     */
    private val scheduler = SharedScheduler(Schedulers.c())

    /**
     * The subscription lasts for the provider's lifetime. Mapping runs on the scheduler given to
     * subscribeOn, and handling runs on the main thread, so every list rebuild happens there. A
     * LOADING status clears the list; SUCCESS or ERROR rebuilds it from the carried data, or from
     * an empty list when the data is null.
     */
    init {
        disposables += imageFilterDataProvider
            .observeFilterResources()
            .map { ResponseMapper.mapResponse(it) }
            .subscribeOn(Schedulers.c())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                if (resource.status == Status.LOADING) {
                    emitEmptyList()
                } else {
                    // Rebuilding creates fresh, unselected items with default values, while
                    // selectedIndex keeps its previous position.
                    emitOverlayList(overlayItemList = resource.data ?: arrayListOf())
                }
            }
    }

    /*
    Maps the filter response resource to a resource of its overlay list
     */
    private object ResponseMapper {
        /**
         * Keeps the status and carries only the response's overlayList, so ERROR keeps any partial
         * list next to its error; an ERROR resource without an error throws at the !! dereference.
         */
        fun mapResponse(it: Resource<FilterResponse>): Resource<ArrayList<BaseFilterModel>> {
            return when (it.status) {
                Status.SUCCESS -> {
                    Resource.success(
                        it.data?.overlayList
                    )
                }

                Status.ERROR -> {
                    Resource.error(
                        it.data?.overlayList,
                        it.error!!
                    )
                }

                Status.LOADING -> {
                    Resource.loading(
                        it.data?.overlayList
                    )
                }
            }
        }
    }

    /*
       Select item in list
    */
    fun select(overlayItemViewState: OverlayItemViewState, isEventRelevant: Boolean = true) {
        // The item is marked selected and a move event is emitted before the detail load starts,
        // so the selection shows at once. Each loaded detail model then goes through
        // onFilterLoading on the main thread. Every call adds another subscription on the shared
        // scheduler without cancelling earlier ones.
        setSelectedItem(overlayItemViewState, isEventRelevant)

        disposables += imageFilterDataProvider.loadFilterDetail(
            overlayItemViewState.overlayModel
        ).subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onFilterLoading(it)
            }
    }

    /* update item value */
    fun updateItem(overlayItemViewState: OverlayItemViewState) {
        // The item is matched by filterId, not by identity, and only its filterValue is copied
        // over.
        updateItemValue(overlayItemViewState)
    }

    /*
    Default filter value of a model, single when it has no value range
     */
    private fun createFilterValue(model: BaseFilterModel): FilterValue {
        val filterMetaData = model.filterMetaData

        // Equal minValue and maxValue mean there is no range to adjust, so the value is
        // Single(0f). Otherwise the result of getProgressFromValue for the metadata and a default
        // Progress() is wrapped in a new Progress.
        return if (filterMetaData.minValue == filterMetaData.maxValue) {
            FilterValue.Single(0f)
        } else {
            val progressVal =
                FilterValueConverter.getProgressFromValue(
                    filterMetaData,
                    FilterValue.Progress()
                )
            FilterValue.Progress(progressVal)
        }
    }

    /**
     * Index 0 always holds the none entry, so each overlay model sits at its source index plus
     * one: three models give four rows, with the models at 1 to 3. Value and default value come
     * from two separate createFilterValue calls, so each item gets two distinct objects.
     * Thumbnails start as Uri.EMPTY until loadPreviewList fills them.
     */
    private fun emitOverlayList(overlayItemList: List<BaseFilterModel>) {

        /*
        Create view state item from filter list
         */
        val itemViewStateList: ArrayList<BaseOverlayItem> = ArrayList()

        /*
        Add none filter
         */
        itemViewStateList.add(OverlayItemNoneViewState(isSelected = false))

        /*
          Create filter ui list
        */
        overlayItemList.forEach { overlayModel ->
            itemViewStateList.add(
                OverlayItemViewState(
                    overlayModel = overlayModel,
                    filterValue = createFilterValue(overlayModel),
                    filterDefaultValue = createFilterValue(overlayModel),
                    filterThumbnailUri = Uri.EMPTY,
                    isSelected = false
                )
            )
        }

        /* send event */
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                items = itemViewStateList,
                overlayListUpdateEvent = OverlayListUpdateEvent.Unchanged
            )
        )
    }

    /**
     * Publishes Reset with no items; this happens while resources are still loading.
     */
    private fun emitEmptyList() {
        /* send event */
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                items = arrayListOf(),
                overlayListUpdateEvent = OverlayListUpdateEvent.Reset
            )
        )
    }

    /**
     * Does nothing for a null preset or for a filterId that is not in the current list. When the
     * preset carries a value, it is written into the item before select runs. select then passes
     * that value through setSelectedItem again and emits the move event with isEventRelevant set
     * to false.
     */
    fun applyPresetFilter(imageFilter: PresetFilter?) {
        imageFilter ?: return
        val selectedFilter: OverlayItemViewState =
            getViewState().items.filterIsInstance<OverlayItemViewState>()
                .firstOrNull { it.overlayModel.filterId == imageFilter.filterId } ?: return

        imageFilter.filterValue?.let { selectedFilter.filterValue = it }
        select(selectedFilter, isEventRelevant = false)
    }

    /**
     * Requests previews for overlay items only, in list order, leaving out the none entry; each
     * result is applied on the main thread by onPreviewListLoading.
     */
    fun loadPreviewList(bitmap: Bitmap) {
        val items = arrayListOf<BaseFilterModel>()
        val list = getViewState().items.filterIsInstance<OverlayItemViewState>()
            .map { it.overlayModel }

        list.forEach {
            items.add(it)
        }

        disposables += filterPreviewDataController.getFilteredData(bitmap, items)
            .subscribeOn(Schedulers.c())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onPreviewListLoading(it) }
    }

    /**
     * Replaces the matching item's model with the loaded one. It then re-emits the list with an
     * ItemRemoved event at that index, which updateItems turns into a redraw of that single row.
     */
    private fun onFilterLoading(model: BaseFilterModel) {
        val itemPosition = getViewState().items
            .indexOfFirst { it is OverlayItemViewState && it.overlayModel.filterId == model.filterId }

        if (itemPosition != -1) {
            val item = getViewState().items[itemPosition]
            if (item is OverlayItemViewState) {
                item.overlayModel = model
            }
        }

        /* send event */
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                items = getViewState().items,
                overlayListUpdateEvent = OverlayListUpdateEvent.ItemRemoved(
                    index = itemPosition
                )
            )
        )

        // ItemSelected follows only when the load is Completed for the row that is still selected;
        // loading states and loads for rows that are no longer selected only redraw the row.
        if (model.filterLoadingState == LoadingState.Completed && itemPosition == selectedIndex) {
            overlayItemViewStateSubject.onNext(
                OverlayListViewState(
                    items = getViewState().items,
                    overlayListUpdateEvent = OverlayListUpdateEvent.ItemSelected(itemPosition)
                )
            )
        }
    }

    /**
     * Selects the none entry, clears every other item and emits two events: a move from the old
     * selection to the none row, then ItemSelected for the none row. Coming from row 3, the events
     * carry 3 to 0, then 0. An empty list leaves noneItemIndex at -1.
     */
    fun selectNoneItem() {
        var noneItemIndex = -1
        getViewState().items.forEachIndexed { index, item ->
            if (item is OverlayItemNoneViewState) {
                item.isSelected = true
                noneItemIndex = index
            } else {
                item.isSelected = false
            }
        }

        /* send event */
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                items = getViewState().items,
                overlayListUpdateEvent = OverlayListUpdateEvent.ItemMoved(
                    oldIndex = selectedIndex,
                    newIndex = noneItemIndex,
                    isEventRelevant = true
                )
            )
        )

        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                items = getViewState().items,
                overlayListUpdateEvent = OverlayListUpdateEvent.ItemSelected(noneItemIndex)
            )
        )

        // selectedIndex is updated only after both events, because the move event needs the
        // previous index as oldIndex.
        selectedIndex = noneItemIndex
    }

    /**
     * Finds the item by filterId and overwrites only its filterValue. The ItemSelectionChanged
     * event that follows redraws that row.
     */
    private fun updateItemValue(overlayItemViewState: OverlayItemViewState) {
        val itemPosition = getViewState().items.indexOfFirst {
            (it is OverlayItemViewState) &&
                    (it.overlayModel.filterId == overlayItemViewState.overlayModel.filterId)
        }

        if (itemPosition != -1) {
            val item = getViewState().items[itemPosition]
            if (item is OverlayItemViewState) {
                item.filterValue = overlayItemViewState.filterValue
            }
        }

        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                getViewState().items,
                OverlayListUpdateEvent.ItemSelectionChanged(
                    index = itemPosition,
                    isEventRelevant = true
                )
            )
        )
    }

    /**
     * Re-emits the unchanged list with an ItemAdded event at selectedIndex, which updateItems
     * turns into a redraw of the selected row only.
     */
    fun refreshSelection(){
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                getViewState().items,
                OverlayListUpdateEvent.ItemAdded(
                    index = selectedIndex
                )
            )
        )
    }

    /**
     * Walks all items once. The item whose filterId matches becomes selected and takes the passed
     * filterValue; every other item, including the none entry, becomes unselected. If several
     * items share that id, the last one's index is kept.
     */
    private fun setSelectedItem(
        overlayItemViewState: OverlayItemViewState,
        isEventRelevant: Boolean
    ) {
        var selectedOverlayItemIndex = -1
        getViewState().items.forEachIndexed { index, item ->
            if (item is OverlayItemViewState) {
                item.isSelected = (item.overlayModel.filterId == overlayItemViewState.overlayModel.filterId)
                if (item.isSelected) {
                    item.filterValue = overlayItemViewState.filterValue
                    selectedOverlayItemIndex = index
                }
            } else {
                item.isSelected = false
            }
        }

        /* send event */
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                items = getViewState().items,
                overlayListUpdateEvent = OverlayListUpdateEvent.ItemMoved(
                    oldIndex = selectedIndex,
                    newIndex = selectedOverlayItemIndex,
                    isEventRelevant = isEventRelevant
                )
            )
        )

        // Assigned after the emit, so the move event reports the previous selection as oldIndex.
        selectedIndex = selectedOverlayItemIndex
    }

    private fun onPreviewListLoading(filterPreviewResult: FilterPreviewResult) {
        // Results without a preview item are dropped.
        val filterPreviewItem = filterPreviewResult.filterPreviewItem ?: return

        val itemPosition =
            getViewState().items.indexOfFirst {
                (it is OverlayItemViewState) &&
                        (it.overlayModel.filterId == filterPreviewItem.filterId)
            }

        // If the list was rebuilt without the preview's filter id, the index is -1 and the
        // result is ignored.
        if (itemPosition == -1) return
        val item = getViewState().items[itemPosition]
        if (item is OverlayItemViewState) {
            item.filterThumbnailUri = filterPreviewItem.thumbnailUri
        }

        /* send event */
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                items = getViewState().items,
                overlayListUpdateEvent = OverlayListUpdateEvent.ItemUpdated(
                    index = itemPosition
                )
            )
        )
    }

    fun disposeScheduler() {
        // Disposing the composite also ends the resource observer started in init, so no later
        // resource change is published.
        disposables.dispose()
        scheduler.f()
    }

    /**
     * Before the first emission this returns a fresh empty state. Afterwards it returns the
     * subject's current state, whose items the methods above change in place.
     */
    fun getViewState(): OverlayListViewState {
        return overlayItemViewStateSubject.value ?: OverlayListViewState.empty()
    }

    fun getViewStateFlowable(): Flowable<OverlayListViewState> {
        // The BehaviorSubject replays the latest state to each new subscriber, and BUFFER keeps
        // every emission for a consumer that falls behind.
        return overlayItemViewStateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Same as refreshSelection: redraws only the row at selectedIndex.
     */
    fun refresh() {
        refreshSelection()
    }

    /**
     * Same as selectNoneItem: moves the selection to the none entry.
     */
    fun clearSelection() {
        selectNoneItem()
    }
}
