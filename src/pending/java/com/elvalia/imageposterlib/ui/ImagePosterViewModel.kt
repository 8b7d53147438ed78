/*
 * Keeps the poster list, the selected position and each item's load result for the poster screen.
 * Construction builds a cached repository and a data loader. It then loads data on an IO thread
 * and hands the result on the main thread to ImagePosterDataLoadHandler, which publishes the first
 * ViewState and calls selectItem. selectItem marks the selection and emits an ItemSelectionChange.
 * It then reuses a ready result or starts a load, whose result reaches updateItem. updateItem
 * stores the result on the matching item and republishes the state. All Rx subscriptions share one
 * CompositeDisposable.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import androidx.compose.foundation.gestures.snapping.d_2
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import app.image.gpu.GpuImageProcessor
import com.elvalia.imageposterlib.zalvevex.DataLoader
import com.elvalia.imageposterlib.model.Origin
import app.vellevo.ZalvevexCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.segmentation2.ItemLoadResult
import app.segmentation2.LoaderBundle
import app.segmentation2.SegmentationGpuLoaders
import app.zalvevex.ZalvevexRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import poster.ImageItemViewState
import poster.ItemViewState
import mask2.MaskProcessor
import app.ui.item.ItemSelectionChange
import app.ui.item.ItemViewStateHolder
import app.wrap.source.SourceHolder
import storage.StorageConfig
import java.util.concurrent.TimeUnit

internal class ImagePosterViewModel(
    segmentationLoader: MaskProcessor,
    gpuImageLoader: GpuImageProcessor,
    requestData: ImagePosterRequestData?,
    app: Application
) : AndroidViewModel(app) {
    /**
     * Holds the data load and every item load subscription made by this model.
     */
    private val disposables = CompositeDisposable()

    private val dataRepository: ZalvevexCache

    /**
     * Loads ASSET items in selectItem.
     */
    private val maskLoader: SegmentationGpuLoaders
    /**
     * Loads REMOTE items in selectItem.
     */
    private val layerLoader: LoaderBundle

    /**
     * Must hold a value before getViewStateCopy, updateItem or selectItem runs. The data load
     * handler sets it before selecting.
     */
    val viewState = MutableLiveData<ViewState>()
    val itemSelection: MutableLiveData<ItemSelectionChange> = MutableLiveData()
    val selectedItemEvent: MutableLiveData<ItemViewStateHolder> = MutableLiveData()
    /**
     * -1 means nothing is selected. selectItem updates it before emitting the selection change.
     */
    var selectedPosition: Int = -1
    private val positionFlow = MutableStateFlow(0)
    val positionStateFlow = positionFlow.asStateFlow()

    init {
        // One cache manager backs both the repository and the asset source holder. Its config
        // passes seven days in milliseconds (7 × 86,400,000 = 604,800,000) with the external
        // directory type.
        val collectionCacheManager = d_2.t(
            app,
            StorageConfig(
                TimeUnit.DAYS.toMillis(
                    7
                ), DirectoryType.EXTERNAL
            )
        )

        val gson = GsonBuilder().create()

        val repository = ZalvevexRepository(
            app.applicationContext,
            collectionCacheManager,
            gson
        )

        dataRepository = ZalvevexCache(repository)

        val dataLoader = DataLoader(dataRepository)

        val assetBitmapLoader = SourceHolder(
            collectionCacheManager
        )
        // Both loaders share the processors passed to the constructor.
        maskLoader = SegmentationGpuLoaders(segmentationLoader, gpuImageLoader)
        layerLoader = LoaderBundle(segmentationLoader, assetBitmapLoader, gpuImageLoader)

        // Data Load
        val disposable = dataLoader.loadData()
            .map(FilterConverter())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImagePosterDataLoadHandler(this, requestData), { })

        // The chain loads on an IO thread and delivers on the main thread, where the handler sets
        // LiveData values. The error callback is empty, so a failed load publishes no state.
        disposables.add(disposable)
    }

    override fun onCleared() {
        k0_2.g(disposables)
        // The repository built in init is released only when the model is cleared.
        dataRepository.release()
    }

    fun getSelectedItemId(): String {
        // Reads the last emitted selection change, not viewState. Returns "unknown" before any
        // selection or when no item is flagged selected.
        return itemSelection.value?.posterState?.itemViewStateList?.find { it.isSelectedState }?.item?.itemId
            ?: "unknown"
    }

    fun getViewStateCopy(): ViewState {
        // Throws when no state has been published. copy() is shallow, so the list and its item
        // view states are shared with the live state, and changes to them show in both.
        return viewState.value!!.copy()
    }

    fun updateItem(itemLoadResult: ItemLoadResult) {
        val viewStateCopy = getViewStateCopy()
        // Stays -1 when no item has the loaded id. With duplicate ids, the last matching index
        // wins.
        var newPosition: Int = -1

        viewStateCopy.itemViewStateList.forEachIndexed { index, itemViewState ->
            if (itemViewState.item.itemId == itemLoadResult.item.itemId) {
                itemViewState.setLoadResult(itemLoadResult)
                newPosition = index
            }
        }

        // changedPosition tells observers which row changed; for example, 2 when the third item's
        // result arrived.
        viewState.value = ViewState(
            newPosition,
            viewStateCopy.itemViewStateList,
            viewStateCopy.status
        )

        // Only a ready result for the selected row emits the selected item event. Results for
        // other rows only update the list.
        if (itemLoadResult.isReady && newPosition == selectedPosition) {
            selectedItemEvent.value =
                ItemViewStateHolder(viewStateCopy.itemViewStateList[selectedPosition])
        }
    }

    fun selectItem(position: Int, itemViewState: ItemViewState, isInitial: Boolean) {
        // Selecting the same row again does nothing, so no second load starts.
        if (position == selectedPosition) return

        val oldSelectedPosition = selectedPosition
        // Set before the reuse path below, so its synchronous updateItem call matches the new
        // position.
        selectedPosition = position

        val viewStateCopy = getViewStateCopy()
        // The flags change on the shared item objects, so the live state sees them as well.
        viewStateCopy.itemViewStateList.forEachIndexed { index, drawableItemViewState ->
            drawableItemViewState.setSelectedState(index == position)
        }

        // Carries the old position (-1 on the first selection) and the new one, so observers can
        // redraw both rows.
        itemSelection.value =
            ItemSelectionChange(
                viewStateCopy,
                oldSelectedPosition,
                selectedPosition,
                isInitial
            )

        // Only REMOTE and ASSET items are loaded. Any other origin keeps only the selection
        // change.
        when (itemViewState.item.origin) {
            Origin.REMOTE -> {
                // The cast expects an ImageItemViewState, which is what the data load handler
                // builds. Any other type throws ClassCastException.
                val remoteItemViewState = itemViewState as ImageItemViewState

                // reuse the loaded result while its bitmap is still valid
                val loadResultCopy = remoteItemViewState.itemLoadResult
                // A result is reused only when it is ready, its GPU load succeeded, and its bitmap
                // is non-null and not recycled. Otherwise the item is loaded again.
                if (loadResultCopy != null &&
                    loadResultCopy.isReady &&
                    loadResultCopy.gpuImageLoadResult is GpuImageLoadResult.Success
                ) {
                    val gpuImageLoadResultReady =
                        (loadResultCopy.gpuImageLoadResult as GpuImageLoadResult.Success).bitmap

                    if (gpuImageLoadResultReady != null && !gpuImageLoadResultReady.isRecycled) {
                        updateItem(loadResultCopy)
                        // Returning skips the new load. updateItem republishes the state and emits
                        // the selected item event at once.
                        return
                    }
                }

                // Remote items go through the layer loader. Each result arrives on the main thread
                // in updateItem.
                val disposable = layerLoader.loadItem(remoteItemViewState.item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateItem(it) }

                disposables.add(disposable)
            }

            Origin.ASSET -> {
                // Uses the same reuse check as the remote path, but asset items are loaded by the
                // mask loader.
                val assetItemViewState = itemViewState as ImageItemViewState

                val loadResultCopy = assetItemViewState.itemLoadResult
                if (loadResultCopy != null &&
                    loadResultCopy.isReady &&
                    loadResultCopy.gpuImageLoadResult is GpuImageLoadResult.Success
                ) {
                    val gpuImageLoadResultReady =
                        (loadResultCopy.gpuImageLoadResult as GpuImageLoadResult.Success).bitmap

                    if (gpuImageLoadResultReady != null && !gpuImageLoadResultReady.isRecycled) {
                        updateItem(loadResultCopy)
                        return
                    }
                }

                val disposable = maskLoader.loadItem(assetItemViewState.item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateItem(it) }
                disposables.add(disposable)
            }

            else -> {
            }
        }
    }
}
