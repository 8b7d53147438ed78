/*
 * Loads the item list for a duotone selection page, publishes it as ItemsState, and keeps one item
 * selected. At start it selects the item named by the request data, or else the first item.
 * Selecting an item records selectedIndex, flags each ItemViewState as selected or not, and emits
 * a SelectionChange. It then starts an asset or remote load chosen by the item's origin, and each
 * loaded ShapeItemResult goes back through updateItemResult. All LiveData writes run on the main
 * thread through observeOn, and every subscription is held in compositeDisposable until onCleared.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cache.ItemFileCache
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.zalvevex.ItemsDataLoader
import com.elvalia.duotonelib.model.Origin
import com.elvalia.duotonelib.shapeloader.AssetItemLoader
import com.elvalia.duotonelib.shapeloader.RemoteItemLoader
import com.elvalia.duotonelib.shapeloader.ShapeItemResult
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxes
import com.elvalia.japperlib.core.Zalvevex
import extensions.addDisposable
import extensions.disposeSafely
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import reporting.ErrorReporter
import selection.SelectedItemChange
import selection.SelectionChange
import viewstate.ItemViewState

/**
 * Duotone selection page view model.
 */
internal class DuoToneSelectionViewModel(
    app: Application,
    private val duoToneRequestData: DuoToneRequestData?,
    hdrFilterLoader: HdrFilterLoader
) : AndroidViewModel(app) {

    /**
     * Disposable.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * File box client.
     */
    private val fileBox = FileBoxes.create(app = app, fileBoxConfig = FileBoxConfig.createDefault())

    /**
     * Zalvevex client.
     */
    private val zalvevex = Zalvevex.Builder(context = app).fileBox(fileBox = fileBox).build()

    /**
     * Items data loader.
     */
    private val itemsDataLoader = ItemsDataLoader(zalvevex = zalvevex)

    /**
     * Item file cache.
     */
    private val itemFileCache = ItemFileCache(
        fileBox = fileBox
    )

    /**
     * Asset item loader.
     */
    private val assetItemLoader = AssetItemLoader(
        hdrFilterLoader = hdrFilterLoader
    )

    /**
     * Remote item loader.
     */
    private val remoteItemLoader = RemoteItemLoader(
        hdrFilterLoader = hdrFilterLoader,
        itemFileCache = itemFileCache
    )

    /**
     * Items mutable live data.
     */
    private val mutableItems = MutableLiveData<ItemsState>()

    /**
     * Items live data.
     */
    private val items = mutableItems as LiveData<ItemsState>

    /**
     * Selection event mutable live data.
     */
    private val mutableSelectionEvent = MutableLiveData<SelectionChange>()

    /**
     * Selection event live data.
     */
    private val selectionEvent = mutableSelectionEvent as LiveData<SelectionChange>

    /**
     * Selected item event mutable live data.
     */
    private val mutableSelectedItemEvent = MutableLiveData<SelectedItemChange>()

    /**
     * Selected item event live data.
     */
    private val selectedItemEvent = mutableSelectedItemEvent as LiveData<SelectedItemChange>

    /**
     * Current selected index.
     */
    private var selectedIndex = -1

    /**
     * Runs once, on construction: the item list is fetched on the io scheduler and handled on the
     * main thread, so the LiveData values can be set directly.
     */
    init {
        //load items
        compositeDisposable.addDisposable(
            itemsDataLoader
                .loadItemResponseWrapper()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ itemResponseWrapperResource ->

                    if (itemResponseWrapperResource.isLoading()) {
                        // Interim loading emissions are skipped, so items are built only from a
                        // finished resource.
                        return@subscribe
                    }

                    val itemResponseWrapper = itemResponseWrapperResource.data
                    val itemModelList = itemResponseWrapper?.items
                    // A resource with no data or no items publishes nothing and selects nothing,
                    // so observers of items see no value.
                    if (itemModelList == null) {
                        return@subscribe
                    }

                    //prepare initial items state
                    val firstIndex = 0
                    // Every item starts with no shape result and unselected; selection flags are
                    // set later by setSelectedIndex.
                    val itemViewStateList = itemModelList.map { itemModel ->
                        ItemViewState(itemModel, null, false)
                    }
                    val initialItemsState = ItemsState(
                        index = firstIndex,
                        items = itemViewStateList
                    )
                    // This must be set before the auto-selection below, because
                    // selectRequestedItem and setSelectedIndex read this value back through
                    // currentItems.
                    mutableItems.value = initialItemsState

                    //auto select duo tone request data item
                    if (selectRequestedItem(duoToneRequestData).not()) {
                        //auto select first item
                        val firstItem = initialItemsState.items.firstOrNull()
                        // Fallback when the request names no item or names an id that is not in
                        // the list; an empty list selects nothing and leaves selectedIndex at -1.
                        firstItem?.let { selectItem(firstIndex, it) }
                    }

                }, { error ->
                    ErrorReporter.report(error)
                })
        )
    }

    /**
     * Over ride on clear.
     */
    override fun onCleared() {
        // Stops the list load and any item loads still running, so their callbacks no longer touch
        // LiveData after the view model is gone.
        compositeDisposable.disposeSafely()
        zalvevex.destroy()

        super.onCleared()
    }

    /**
     * Update item result.
     */
    fun updateItemResult(shapeItemResult: ShapeItemResult) {
        // Assumes the item list has already been published, since currentItems reads
        // mutableItems.value with !!.
        val currentItemsState = currentItems()
        val currentItems = currentItemsState.items

        // Ends as the index of the last item whose id matches the result, or -1 if none match; the
        // published ItemsState carries this index.
        var updatedSelectedIndex = -1
        currentItems.forEachIndexed { index, itemModel ->
            if (itemModel.itemModel.id == shapeItemResult.itemModel.id) {
                // The result is stored on the existing ItemViewState object itself, so a later
                // list emission or selection change still carries it.
                itemModel.setShapeItemResult(shapeItemResult)
                updatedSelectedIndex = index
            }
        }

        val nextItemsState = ItemsState(
            index = updatedSelectedIndex,
            items = currentItems
        )

        // Every result, complete or not, republishes the list so the view can show per-item
        // progress.
        mutableItems.value = nextItemsState

        //send selected item change event
        if (shapeItemResult.isCompleted() && updatedSelectedIndex == selectedIndex) {
            // Sent only for a completed result of the item that is still selected. Example with
            // ids [a, b, c] and selectedIndex 1: a completed result for b gives index 1 and emits
            // a change for b, while one for c gives 2 and only republishes the list.
            val selectedItemViewState = nextItemsState.items[updatedSelectedIndex]
            mutableSelectedItemEvent.value = SelectedItemChange(
                itemViewState = selectedItemViewState
            )
        }
    }

    /**
     * Select an item.
     */
    fun selectItem(
        index: Int,
        itemViewState: ItemViewState,
        updatedManually: Boolean = false
    ) {

        // Choosing the already selected index again emits nothing and starts no new load; the
        // starting value -1 lets the first real selection through.
        if (index == selectedIndex) {
            return
        }

        // The selection event goes out before the load starts, so observers see the new selection
        // before any result for it arrives.
        setSelectedIndex(
            selectedIndexValue = index,
            updatedManually = updatedManually
        )

        //load item
        when (itemViewState.origin) {
            // Items with any other origin are selected but never loaded, so they get no result and
            // no SelectedItemChange.
            Origin.ASSET -> loadAssetItem(itemViewState)
            Origin.REMOTE -> loadRemoteItem(itemViewState)
            else -> {
                //ignore
            }
        }
    }

    /**
     * Read from the last SelectedItemChange, which is sent only after a selected item finishes
     * loading. It is null until then, and after a new selection it still holds the previous item's
     * id until that load completes.
     */
    fun selectedItemId(): String? {
        return mutableSelectedItemEvent.value?.itemViewState?.itemModel?.id
    }

    fun observeSelectionEvent(): LiveData<SelectionChange> {
        return selectionEvent
    }

    fun observeSelectedItemEvent(): LiveData<SelectedItemChange> {
        return selectedItemEvent
    }

    fun observeItems(): LiveData<ItemsState> {
        return items
    }

    /**
     * Returns current items state.
     */
    private fun currentItems(): ItemsState {
        // Requires that init has already published a list; it is called only from paths reached
        // after that point.
        return mutableItems.value!!.copy()
    }

    /**
     * Set selected index.
     */
    private fun setSelectedIndex(
        selectedIndexValue: Int,
        updatedManually: Boolean
    ) {
        //save last index
        val lastSelectedIndex = selectedIndex

        //update selected index
        selectedIndex = selectedIndexValue

        //update current items selection
        val currentItemsState = currentItems()
        // Each item's selected flag is rewritten, so at most one item, the one at selectedIndex,
        // ends up selected.
        currentItemsState.items.forEachIndexed { index, itemViewState ->
            itemViewState.setSelected(index == selectedIndex)
        }

        //send selected event
        mutableSelectionEvent.value = SelectionChange(
            itemsState = currentItemsState,
            lastItemIndex = lastSelectedIndex,
            currentItemIndex = selectedIndex,
            updatedManually = updatedManually
        )
    }

    /**
     * Select requested item from duo tone request data.
     */
    private fun selectRequestedItem(duoToneRequestData: DuoToneRequestData?): Boolean {

        //check existence
        if (duoToneRequestData == null) {
            return false
        }

        //no need to auto select on null item id
        if (duoToneRequestData.itemId == null) {
            // A request with no item id falls back to selecting the first item.
            return false
        }

        var isSelectedRequestedItem = false

        val itemsState = currentItems()
        // Example: a requested id "x" that is not in the list gives -1, getOrNull(-1) returns
        // null, and false is returned so the first item is chosen instead.
        val duoToneRequestItemIndex = itemsState.items
            .indexOfFirst { it.itemModel.id == duoToneRequestData.itemId }
        val duoToneRequestItemState = itemsState.items.getOrNull(duoToneRequestItemIndex)

        if (duoToneRequestItemIndex != -1 && duoToneRequestItemState != null) {
            isSelectedRequestedItem = true
            // Passed as updatedManually = true, so the SelectionChange for a requested item is
            // marked differently from the first-item fallback, which uses the default false.
            selectItem(
                duoToneRequestItemIndex,
                duoToneRequestItemState,
                true
            )
        }

        return isSelectedRequestedItem
    }

    /**
     * Loads asset item to apply duotone effect.
     */
    private fun loadAssetItem(itemViewState: ItemViewState) {
        // Each result emission from the loader goes through updateItemResult on the main thread;
        // no error callback is given here.
        compositeDisposable.add(
            assetItemLoader
                .loadItem(itemModel = itemViewState.itemModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item ->
                    updateItemResult(shapeItemResult = item)
                }
        )
    }

    /**
     * Loads remote item to apply duotone effect.
     */
    private fun loadRemoteItem(itemViewState: ItemViewState) {
        // Same flow as loadAssetItem, but the remote loader also takes the fileBox-backed
        // itemFileCache.
        compositeDisposable.add(
            remoteItemLoader
                .loadItem(itemModel = itemViewState.itemModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item ->
                    updateItemResult(shapeItemResult = item)
                }
        )
    }
}
