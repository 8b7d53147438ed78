/*
 * Holds the pop art filter list and the current selection, and keeps them across configuration
 * changes. On creation it loads filter data through a seven-day file cache on a background thread
 * and delivers the list to filterList. selectItem then marks one item as selected and emits both a
 * selection state and the chosen item. onCleared stops the load before it releases the cache.
 * selectItem depends on the list having been loaded first.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import com.elvalia.filebox.core.FileCacheFactory
import callbacks.FilterListCallback
import callbacks.ErrorCallback
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.compose.ui.graphics.colorspace.RxFunctionAdapter
import com.elvalia.filebox.core.FileBoxConfig
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.popartlib.zalvevex.FilterDataLoader
import filter2.FilterItemViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.vellevo.Zalvevex as ZalvevexCache
import app.zalvevex.ZalvevexRepository as JapperService
import maskitem.MaskItemModel
import selectionstate.MaskItemViewState
import java.util.concurrent.TimeUnit

/**
 * Built by PopArtViewModelFactory, which supplies the request data that the default factory cannot
 * pass.
 */
class PopArtFilterViewModel(
    app: Application,
    val requestData: PopArtRequestData?,
) : AndroidViewModel(app) {
    /**
     * Filter data is cached on external storage for seven days (7 × 86,400,000 = 604,800,000 ms).
     */
    val filterDataCache: ZalvevexCache =
        ZalvevexCache(
            JapperService(
                app.applicationContext,
                FileCacheFactory.create(
                    app,
                    FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL)
                ),
                Gson()
            )
        )
    /**
     * Holds the filter load subscription so that onCleared can stop it.
     */
    private val disposables = CompositeDisposable()
    val mutableFilterList = MutableLiveData<FilterViewState>()
    val filterList: LiveData<FilterViewState> = mutableFilterList
    /**
     * The selection state and the selected item are exposed read-only, and selectItem is the only
     * writer inside this class.
     */
    private val mutableSelection = MutableLiveData<MaskItemViewState>()
    val selection: LiveData<MaskItemViewState> = mutableSelection
    private val mutableSelectedItem = MutableLiveData<MaskItemModel>()
    val selectedItem: LiveData<MaskItemModel> = mutableSelectedItem
    /**
     * -1 means nothing selected, so the first call to selectItem with index 0 is not skipped.
     */
    var selectedIndex = -1

    init {
        // Loads on the io scheduler and delivers on the main thread, which setting LiveData values
        // from the callbacks requires.
        FilterDataLoader(filterDataCache).loadFilterData()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RxFunctionAdapter(FilterListCallback(this, 12), 7),
                RxFunctionAdapter(ErrorCallback(3), 7)
            ).run(disposables::add)
    }

    /**
     * Disposes the load first so no callback reaches the cache after it is released.
     */
    override fun onCleared() {
        k0_2.g(disposables)
        filterDataCache.release()
    }

    /**
     * Re-selecting the current index does nothing, so repeated clicks emit no new state.
     */
    fun selectItem(index: Int, maskItemViewState: FilterItemViewState, isFavorite: Boolean) {
        if (index == selectedIndex) return
        // The old index is kept before it is overwritten so the emitted state can name both rows.
        // For example, moving from 2 to 5 emits previous 2 and new 5, and the very first selection
        // emits previous -1.
        val previous = selectedIndex
        selectedIndex = index
        // Requires the filter list to be loaded; calling this before the first emission throws
        // NullPointerException.
        val state = filterList.value!!
        val items = state.items
        // The new state shares the same items list, so the selection flags set below are seen
        // through both states.
        val newState = FilterViewState(state.changedPosition, items)
        // When index is in range, exactly one item ends up selected. An out-of-range index clears
        // every flag but is still stored as selectedIndex.
        items.forEachIndexed { idx, item ->
            item.isSelected = idx == index
        }
        // Passes the previous and new index so observers can refresh just those two rows.
        mutableSelection.value = MaskItemViewState(newState, previous, selectedIndex, isFavorite)
        // The selected item is wrapped from the view state the caller passes in, not looked up in
        // items.
        mutableSelectedItem.value = MaskItemModel(maskItemViewState)
    }
}
