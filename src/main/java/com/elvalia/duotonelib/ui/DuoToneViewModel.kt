/*
 * Loads the list of duo-tone items from a file-cached repository, tracks which row is selected and
 * runs the chosen item's filter. ASSET items use one processor and REMOTE items another, and both
 * wrap the shared mask processor. Each filter result is written into the matching row and the list
 * is published again. A successful result for the selected row is also published as the selected
 * item. The rows are mutated in place and shared by every published ViewState, and getCurrentState
 * needs the list to be loaded first.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.vellevo.Zalvevex as ZalvevexCache
import com.google.gson.Gson
import com.elvalia.duotonelib.zalvevex.ItemsDataLoader
import com.elvalia.duotonelib.model.Origin
import com.elvalia.filebox.core.DirectoryType
import download.cache.ImageFilterConfig
import event.DuoToneSelectionChange
import event.ItemSelectedViewState
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import hdr.filter.HdrFilterController
import hdr.filter.HdrFilterItem
import hdr.filter.HdrItemMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import duotonelist.ItemViewState
import app.hdr2.MaskProcessor
import app.zalvevex.ZalvevexRepository
import java.util.concurrent.TimeUnit

/**
 * requestData.itemId is read once, when the list loads, to pick the first selected row.
 */
internal class DuoToneViewModel(
    app: Application,
    val requestData: DuoToneRequestData?,
    hdrFilterLoader: MaskProcessor
) : AndroidViewModel(app) {

    private val compositeDisposable = CompositeDisposable()

    private val itemsDataSource: ZalvevexCache

    private val singleFilterProcessor: HdrFilterController
    private val layerFilterProcessor: HdrItemMapper

    init {
        // Cached files are kept for seven days on external storage, and the same cache serves the
        // repository and the remote-item config.
        val fileBox = FileCacheFactory.create(
            app,
            FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL)
        )

        itemsDataSource = ZalvevexCache(
            ZalvevexRepository(app.applicationContext, fileBox, Gson())
        )

        singleFilterProcessor = HdrFilterController(hdrFilterLoader)
        layerFilterProcessor = HdrItemMapper(hdrFilterLoader, ImageFilterConfig(fileBox))
    }

    private val itemListState = MutableLiveData<ViewState>()
    /**
     * Each public LiveData is the same instance as its private field.
     */
    val itemListLiveData: MutableLiveData<ViewState> = itemListState

    private val selectionChangeEvent = MutableLiveData<DuoToneSelectionChange>()
    val selectionChangeLiveData: MutableLiveData<DuoToneSelectionChange> = selectionChangeEvent

    private val itemSelectedEvent = MutableLiveData<ItemSelectedViewState>()
    val itemSelectedLiveData: MutableLiveData<ItemSelectedViewState> = itemSelectedEvent

    /**
     * -1 means nothing is selected, so the first selection of any row goes ahead.
     */
    private var selectedIndex = -1

    init {

        // Loads once when the view model is created. Errors are only printed, and an empty list
        // leaves the list LiveData unset.
        ItemsDataLoader(itemsDataSource).loadItemResponseWrapper()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    if (it.data!!.items!!.isNotEmpty()) {
                        // The first publish marks row 0 as changed.
                        itemListState.value = ViewState(0, it.data!!.items!!.map {
                            ItemViewState(it)
                        }.toMutableList())
                        // The requested item (the link's, or the one loaded before recreation) is picked.
                        val items = itemListState.value!!.itemViewStateList
                        val requested = items.indexOfFirst { item -> item.itemDataModel.id == requestData?.itemId }
                        // Counts as a non-user selection, and with no matching id nothing is
                        // selected.
                        if (requested != -1) selectItem(requested, items[requested], false)
                    }
                }
            }, {
                it.printStackTrace()
            }).also {
                compositeDisposable.add(it)
            }

    }

    fun getCurrentState(): ViewState {
        // Needs the list to be loaded, since it asserts the value is not null.
        val itemState = itemListState.value!!
        // Wraps the same list object, so changes to its rows show in every state handed out.
        return ViewState(
            itemState.changedPosition,
            itemState.itemViewStateList
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        itemsDataSource.release()
    }

    fun onItemResultUpdated(result: HdrFilterItem) {
        val currentState = getCurrentState()
        var updatedPosition = -1
        // Matches rows by id. For example, a result whose id is on row 2 sets updatedPosition to
        // 2, no match leaves it at -1, and if the id repeats the last matching row wins.
        currentState.itemViewStateList.forEachIndexed { itemIndex, itemViewState ->
            if (itemViewState.itemDataModel.id == result.itemDataModel?.id) {
                itemViewState.itemLoadResult = result
                updatedPosition = itemIndex
            }
        }

        // Publishing the list again makes the fragment refresh the row and show loading.
        itemListState.value = ViewState(updatedPosition, currentState.itemViewStateList)

        // Results for rows that were deselected in the meantime only update the list.
        if (result.isSuccess() && updatedPosition == selectedIndex) {
            itemSelectedEvent.value = ItemSelectedViewState(currentState.itemViewStateList[updatedPosition])
        }
    }

    fun selectItem(position: Int, itemViewState: ItemViewState, isSelectedByUser: Boolean) {
        // Selecting the current row again does not reprocess it.
        if (position == selectedIndex) return
        val oldPosition = selectedIndex
        selectedIndex = position

        val currentState = getCurrentState()
        // Sets the flags on the shared rows so that exactly the new position is marked.
        currentState.itemViewStateList.forEachIndexed { index, item ->
            item.isSelected = index == selectedIndex
        }

        // The old position is -1 on the first selection.
        selectionChangeEvent.value =
            DuoToneSelectionChange(currentState, oldPosition, selectedIndex, isSelectedByUser)
        with(itemViewState.itemDataModel) {
            // Origins other than ASSET and REMOTE only change the selection, and no filter runs.
            when (origin) {
                Origin.ASSET -> {
                    singleFilterProcessor
                        .process(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            onItemResultUpdated(it)
                        }.also {
                            // Disposed only in onCleared, so runs for earlier selections keep
                            // going and still update their rows.
                            compositeDisposable.add(it)
                        }
                }
                Origin.REMOTE -> {
                    layerFilterProcessor
                        .process(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            onItemResultUpdated(it)
                        }.also {
                            compositeDisposable.add(it)
                        }
                } else -> {
                }
            }
        }
    }

}
