/*
 * Loads the poster item list when created, maps it to a ViewState, and selects the item named in
 * the request data, or else the first item. Selecting an item marks it, publishes a
 * PosterItemState, and starts an asset or remote load. Each load's result is written back onto the
 * item with the same itemId and published again. All subscriptions run on the io scheduler, report
 * on the main thread, and sit in one CompositeDisposable that onCleared disposes.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import poster.ImageItemViewState
import poster.ItemViewState

import app.result2.Resource

import com.elvalia.filebox.core.FileBox
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.itemloader.AssetItemLoader
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.itemloader.RemoteItemLoader
import com.elvalia.imageposterlib.zalvevex.DataLoader
import com.elvalia.imageposterlib.model.MappedResponseData
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.segmentation.SegmentationLoader

import cache.ItemCache
import rxutils.disposeIfNotDisposed
import rxutils.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.ui.item.ItemViewStateHolder
import poster.itemstate.PosterItemState
import filebox.provider.FileBoxProvider
import com.elvalia.filebox.core.DirectoryType
import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import com.google.gson.Gson

class PosterItemViewModel(
    segmentationLoader: SegmentationLoader,
    gpuImageLoader: GPUImageLoader,
    data: ImagePosterRequestData?,
    app: Application
) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()

    private val fileBox: FileBox = FileBoxProvider.getInstance(app, DirectoryType.EXTERNAL)
    private val dataLoader = DataLoader(Zalvevex(ZalvevexRepository(app.applicationContext, fileBox, Gson())))
    private val itemCache = ItemCache(fileBox)
    private val assetItemLoader = AssetItemLoader(segmentationLoader, gpuImageLoader)
    private val remoteItemLoader = RemoteItemLoader(segmentationLoader, itemCache, gpuImageLoader)

    private val viewState = MutableLiveData<ViewState>()
    private val selection = MutableLiveData<PosterItemState>()
    private val itemSelected = MutableLiveData<ItemViewStateHolder>()

    /**
     * Index of the selected item, or -1 before the first selection; mapResponse and
     * updateItemResult both compare against it.
     */
    private var selectedPosition = -1

    /**
     * The !! throws until init's subscriber has published the first mapped state, so selection and
     * loading must not start before the list arrives.
     */
    fun getCurrentViewState(): ViewState = viewState.value!!.copy()

    fun getSelectionLiveData(): LiveData<PosterItemState> = selection

    fun getItemSelectedLiveData(): LiveData<ItemViewStateHolder> = itemSelected

    fun getViewStateLiveData(): LiveData<ViewState> = viewState

    /**
     * Returns null before any selection is published or when no item carries the selected flag.
     */
    fun getSelectedItemId(): String? {
        return selection.value?.viewState?.itemViewStateList?.find { it.isSelected }?.item?.itemId
    }

    fun selectItem(position: Int, itemViewState: ItemViewState, isHighlighted: Boolean = false) {
        // Reselecting the current position does nothing: no new PosterItemState and no reload.
        if (position == selectedPosition) return

        updateSelection(position, isHighlighted)

        // Only ASSET and REMOTE items are loaded; the casts rely on each item built by mapResponse
        // being an ImageItemViewState.
        when (itemViewState.item.origin) {
            Origin.ASSET -> loadAssetItem(itemViewState as ImageItemViewState)
            Origin.REMOTE -> loadRemoteItem(itemViewState as ImageItemViewState)
            else -> Unit
        }
    }

    private fun updateSelection(position: Int, isHighlighted: Boolean) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = position

        // Only index position ends up flagged; moving from 2 to 5 clears item 2, sets item 5 and
        // publishes old 2, new 5.
        val currentViewState: ViewState = getCurrentViewState()
        currentViewState.itemViewStateList.forEachIndexed { index, itemViewState ->
            itemViewState.setSelectedState(index == position);
        }
        selection.value = PosterItemState(
            viewState = currentViewState,
            oldSelectedPosition = oldSelectedPosition,
            newSelectedPosition = selectedPosition,
            isHighlighted = isHighlighted
        )
    }

    /**
     * Null resource data maps to an empty list; changedPosition -1 marks a state with no single
     * changed item.
     */
    private fun mapResponse(resource: Resource<MappedResponseData>): ViewState {
        val itemViewStateList = mutableListOf<ItemViewState>()

        val mappedResponseData = resource.data
        mappedResponseData?.items?.forEach { item ->
            itemViewStateList.add(
                ImageItemViewState(item)
            )
        }

        // Keeps the earlier selected index flagged when a later emission rebuilds the list.
        itemViewStateList.forEachIndexed { index, item ->
            item.setSelectedState(index == selectedPosition)
        }

        return ViewState(
            changedPosition = -1,
            itemViewStateList = itemViewStateList,
            status = resource.status
        )
    }

    init {
        val disposable = dataLoader.loadData()
            .filter {
                // Intermediate loading resources never replace the published state.
                !it.isLoading()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resource ->
                    val originViewState = mapResponse(resource)
                    viewState.value = originViewState

                    // The requested item wins, shown as highlighted; otherwise position 0 is
                    // selected, and an empty list selects nothing.
                    if (selectItemByRequest(data).not()) {
                        originViewState.itemViewStateList.firstOrNull()
                            ?.let { selectItem(0, it) }
                    }
                },
                {
                    // Loading errors are ignored.
                }
            )

        disposables += disposable
    }

    override fun onCleared() {
        disposables.disposeIfNotDisposed()
        // Disposing first stops the loads before the FileBox shared by the item cache and the data
        // repository is destroyed.
        fileBox.destroy()
        super.onCleared()
    }


    /**
     * For itemId "b" in items a, b, c this selects index 1. It returns true even when that index
     * was already selected and selectItem did nothing.
     */
    private fun selectItemByRequest(data: ImagePosterRequestData?): Boolean {
        if (data == null) return false
        if (data.itemId == null) return false

        val currentViewState = getCurrentViewState()

        var selectIndex = currentViewState.itemViewStateList.indexOfFirst {
            it.item.itemId == data.itemId
        }
        var selectItem = currentViewState.itemViewStateList.getOrNull(selectIndex)
        return if (selectIndex != -1 && selectItem != null) {
            selectItem(selectIndex, selectItem, true)
            true
        } else {
            false
        }
    }

    /**
     * Loads an asset item, reusing its bitmap when it is already loaded.
     */
    private fun loadAssetItem(itemViewState: ImageItemViewState) {
        val itemLoadResult = itemViewState.itemLoadResult

        // A previous result is reused only if the item load and GPU step both succeeded and the
        // filtered bitmap exists unrecycled; otherwise it reloads.
        val imageIsReady =
            itemLoadResult != null && itemLoadResult.isSuccess() && itemLoadResult.gpuImageLoadResult is GpuImageLoadResult.Success && (itemLoadResult.gpuImageLoadResult as GpuImageLoadResult.Success).filterAppliedBitmap?.isRecycled == false

        if (imageIsReady) {
            updateItemResult(itemLoadResult!!)
        } else {
            val disposable = assetItemLoader
                .loadItem(itemViewState.dataModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { itemLoadResult ->
                    updateItemResult(itemLoadResult)
                }

            // Tracked so onCleared cancels it; a finished load reaches updateItemResult on the
            // main thread.
            disposables.add(disposable)
        }
    }

    /**
     * Loads a remote item, reusing its bitmap when it is already loaded.
     */
    private fun loadRemoteItem(itemViewState: ImageItemViewState) {
        val itemLoadResult = itemViewState.itemLoadResult

        val imageIsReady =
            itemLoadResult != null && itemLoadResult.isSuccess() && itemLoadResult.gpuImageLoadResult is GpuImageLoadResult.Success && (itemLoadResult.gpuImageLoadResult as GpuImageLoadResult.Success).filterAppliedBitmap?.isRecycled == false

        if (imageIsReady) {
            updateItemResult(itemLoadResult!!)
        } else {
            // Same reuse rule as assets, but this loader is built with the ItemCache.
            val disposable = remoteItemLoader
                .loadItem(itemViewState.dataModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { itemLoadResult ->
                    updateItemResult(itemLoadResult)
                }

            disposables.add(disposable)
        }
    }

    /**
     * Stores the load result on the matching item and publishes the changed view state.
     */
    private fun updateItemResult(itemLoadResult: ItemLoadResult) {
        // Stays -1 when no item matches the result.
        var changedPosition = -1
        val currentViewState = getCurrentViewState()

        currentViewState
            .itemViewStateList
            .forEachIndexed { index, itemViewState ->
                if (itemViewState.item.itemId == itemLoadResult.item.itemId) {
                    itemViewState.setLoadResult(itemLoadResult)
                    // If several items share the itemId, each gets the result and changedPosition
                    // ends at the last match.
                    changedPosition = index
                }
            }

        viewState.value = ViewState(changedPosition, currentViewState.itemViewStateList, currentViewState.status)

        // A result for an item the user has left updates the list but does not fire itemSelected:
        // item 2 finishing after item 3 was chosen gives 2 against 3. Failed loads never fire it.
        if (itemLoadResult.isSuccess() && changedPosition == selectedPosition) {
            val itemViewState = currentViewState.itemViewStateList[changedPosition]
            itemSelected.value = ItemViewStateHolder(itemViewState)
        }
    }
}
