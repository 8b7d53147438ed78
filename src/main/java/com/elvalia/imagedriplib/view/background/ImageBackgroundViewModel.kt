/*
 * Backs a background picker. On creation it loads the background list off the main thread and
 * builds item states with a "none" option first. It publishes them through viewState, then selects
 * the saved background or, failing that, the first item. Selecting an item marks it, emits a
 * selection event and starts the loader that matches its origin. Each load result is written into
 * the matching item and republished, and an item-selected event follows when the result is ready
 * and its item is still selected. All results are delivered on the main thread, where
 * selectedIndex is read and written.
 */
package com.elvalia.imagedriplib.view.background

import android.app.Application

import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory as FileBoxProvider
import com.elvalia.imagedriplib.DripEditFragmentSavedState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.background.backgroundloader.AssetBackgroundLoader
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundResult as BackgroundItemImageLoadResult
import com.elvalia.imagedriplib.view.background.backgroundloader.EmptyBackgroundLoader
import com.elvalia.imagedriplib.view.background.backgroundloader.RemoteBackgroundLoader
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundDataLoader
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.model.BackgroundDataWrapper
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelectionStyle
import viewstate.ImageBackgroundItemViewState
import com.elvalia.imagedriplib.view.background.selection.SelectionBorderStyle
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import com.google.gson.Gson

import event.BackgroundItemSelectedEvent
import event.BackgroundSelectionEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.result2.Resource

import downloader.BackgroundsDataDownloader as BackgroundStore

import viewstate.BackgroundItemViewState
import viewstate.NoneBackgroundItemViewState

internal class ImageBackgroundViewModel(
    segmentationLoader: SegmentationLoader,
    savedState: DripEditFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    /**
     * The same FileBox instance feeds both the Zalvevex repository and the background store, so
     * the list data and the downloaded files go through one storage object.
     */
    private val fileBox: FileBox = FileBoxProvider.create(app, FileBoxConfig.Companion.createDefault())

    private val zalvevex: Zalvevex = Zalvevex(ZalvevexRepository(app, fileBox, Gson()))

    private val backgroundDataLoader = BackgroundDataLoader(zalvevex)
    private val backgroundStore = BackgroundStore(fileBox)
    private val assetBackgroundLoader = AssetBackgroundLoader(segmentationLoader)
    private val remoteBackgroundLoader = RemoteBackgroundLoader(segmentationLoader, backgroundStore)
    private val emptyBackgroundLoader = EmptyBackgroundLoader(segmentationLoader)

    /**
     * Collects every Rx subscription started here so that onCleared can dispose of them together.
     */
    private val disposables = CompositeDisposable()

    private val _viewState: MutableLiveData<ImageBackgroundViewState> = MutableLiveData()
    val viewState: LiveData<ImageBackgroundViewState> = _viewState

    private val _selectionEvent: MutableLiveData<BackgroundSelectionEvent> = MutableLiveData()
    val selectionEvent: LiveData<BackgroundSelectionEvent> = _selectionEvent

    /**
     * Throws if read before the first list has been published in init. Item fields changed through
     * the returned list reach the items held in _viewState, because they are set on the item
     * objects themselves.
     */
    private val currentViewState: ImageBackgroundViewState
        get() = _viewState.value!!.copy()

    /**
     * Index into itemViewStateList of the selected item, with -1 meaning nothing is selected yet.
     * It is compared in selectItem and updateBackgroundItem.
     */
    private var selectedIndex = -1

    private var selectionStyle = BackgroundSelectionStyle(
        selectionBorderStyle = SelectionBorderStyle.Colored(
            ContextCompat.getColor(app.applicationContext, R.color.color_blue)
        )
    )

    /**
     * Holds the number of premium entries counted by the last createBackgroundViewState call, and
     * starts at 0 until the list arrives.
     */
    private val proItemCount = MutableStateFlow(0)
    val proItemCountState: StateFlow<Int> = proItemCount.asStateFlow()

    /**
     * False until a selection event exists.
     */
    val isSelectedItemPro: Boolean
        get() {
            return _selectionEvent.value?.isSelectedItemPro() ?: false
        }

    private val _itemSelectedEvent = MutableLiveData<BackgroundItemSelectedEvent>()
    val itemSelectedEvent: LiveData<BackgroundItemSelectedEvent> = _itemSelectedEvent

    init {
        // Filtering out loading results means the list is built and a first selection made only
        // from a finished result, whether it holds data or not.
        val disposable = backgroundDataLoader.loadBackgroundData()
            // Ignore intermediate loading results
            .filter {
                it.isLoading().not()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { backgroundDataWrapper ->
                val newViewState = createBackgroundViewState(backgroundDataWrapper)
                _viewState.setValue(newViewState)

                // A saved background takes priority. Otherwise index 0 is chosen, which is always
                // the "none" item added by createBackgroundViewState, so a non-empty list always
                // ends up with a selection.
                if (!selectSavedBackground(savedState)) {
                    val selectedItem = newViewState.itemViewStateList.firstOrNull()
                    selectedItem?.let {
                        selectItem(0, it, true)
                    }
                }
            }

        disposables.add(disposable)
    }

    /**
     * Each load below runs on the io scheduler and hands its result to updateBackgroundItem on the
     * main thread. Results from earlier selections are still applied when they arrive.
     */
    fun loadAssetBackground(assetBackgroundItem: ImageBackgroundItemViewState) {
        val disposable = assetBackgroundLoader.loadBackground(
            assetBackgroundItem.backgroundDataModel.background
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateBackgroundItem(backgroundItemImageLoadResult = it)
            }

        disposables.add(disposable)
    }

    fun loadNoneBackground(noneBackgroundItem: NoneBackgroundItemViewState) {
        val disposable = emptyBackgroundLoader.loadBackground(noneBackgroundItem.backgroundDataModel.background)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateBackgroundItem(it)
            }

        disposables.add(disposable)
    }

    fun loadRemoteBackground(remoteBackgroundItem: ImageBackgroundItemViewState) {
        val disposable = remoteBackgroundLoader.loadBackground(
            remoteBackgroundItem.backgroundDataModel.background
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateBackgroundItem(it)
            }

        disposables.add(disposable)
    }

    /**
     * Matches the result to an item by backgroundId and stores it on that item. For example, a
     * result for id "b7" at list position 3 stores the result on item 3 and republishes with
     * changed index 3.
     */
    fun updateBackgroundItem(backgroundItemImageLoadResult: BackgroundItemImageLoadResult) {
        val currentViewState = currentViewState
        var updatedItemIndex = -1

        currentViewState.itemViewStateList.forEachIndexed { index, item ->
            if (item.backgroundDataModel.background.backgroundId == backgroundItemImageLoadResult.backgroundItem.backgroundId) {
                item.backgroundItemImageLoadResult = backgroundItemImageLoadResult
                updatedItemIndex = index
            }
        }

        // The first argument tells observers which position changed, and it stays -1 when no item
        // matched the result.
        _viewState.setValue(ImageBackgroundViewState(updatedItemIndex, currentViewState.itemViewStateList, currentViewState.status))

        // The event fires only when the finished item is the one currently selected. A slow load
        // for an item the user has since moved away from updates its cell without re-triggering
        // selection.
        if (backgroundItemImageLoadResult.isReady()) {
            if (updatedItemIndex == selectedIndex) {
                _itemSelectedEvent.setValue(
                    BackgroundItemSelectedEvent(
                        currentViewState.itemViewStateList[updatedItemIndex]
                    )
                )
            }
        }
    }

    /**
     * Choosing the same index again returns early, so no second load starts. Otherwise the
     * selection is updated before the load begins. The cast for each origin assumes the item type
     * matches: ASSET and REMOTE items must be ImageBackgroundItemViewState, and NONE must be
     * NoneBackgroundItemViewState.
     */
    fun selectItem(
        itemIndex: Int,
        backgroundItemViewState: BackgroundItemViewState,
        smoothScroll: Boolean = false
    ) {
        if (itemIndex == selectedIndex) return

        updateSelection(itemIndex, smoothScroll)

        when (backgroundItemViewState.origin) {
            Origin.ASSET -> loadAssetBackground(backgroundItemViewState as ImageBackgroundItemViewState)
            Origin.REMOTE -> loadRemoteBackground(backgroundItemViewState as ImageBackgroundItemViewState)
            Origin.NONE -> loadNoneBackground(backgroundItemViewState as NoneBackgroundItemViewState)
            else -> Unit
        }
    }

    /**
     * Sets backgroundSelected on every item so that exactly one flag is true for an in-range
     * index. The event carries both the old and the new index so the view can redraw just those
     * two and scroll if asked.
     */
    fun updateSelection(selectedIndex: Int, smoothScroll: Boolean) {
        val previousIndex = this.selectedIndex
        this.selectedIndex = selectedIndex

        val currentViewState = currentViewState

        currentViewState.itemViewStateList.forEachIndexed { index, item ->
            item.backgroundSelected = index == selectedIndex
        }

        _selectionEvent.setValue(BackgroundSelectionEvent(currentViewState, previousIndex, this.selectedIndex, smoothScroll))
    }

    /**
     * Disposing first stops pending loads from calling back into this view model after the
     * Zalvevex is released.
     */
    override fun onCleared() {
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }

        // The Zalvevex built for this view model is released here.
        zalvevex.release()
        super.onCleared()
    }

    /**
     * Builds the list as the "none" item followed by one item per data model. A missing data list
     * leaves only the "none" item. For example, with five models of which two are premium, the
     * list has six items and proItemCount becomes 2.
     */
    private fun createBackgroundViewState(backgroundListResult: Resource<BackgroundDataWrapper>): ImageBackgroundViewState {
        var proBackgroundCount = 0

        val backgroundItemViewStates = mutableListOf<BackgroundItemViewState>()

        // The first item is always the "no background" option
        backgroundItemViewStates.add(
            NoneBackgroundItemViewState(
                backgroundDataModel = BackgroundDataModel.empty(),
                backgroundItemImageLoadResult = null,
                backgroundSelected = false,
                backgroundSelectionStyle = selectionStyle
            )
        )

        backgroundListResult.data?.backgroundDataModelList?.forEachIndexed { index, backgroundDataModel ->

            if (backgroundDataModel.background.premium == true) {
                proBackgroundCount++
            }

            val newViewState =
                ImageBackgroundItemViewState(
                    backgroundDataModel = backgroundDataModel,
                    backgroundItemImageLoadResult = null,
                    backgroundSelected = index == selectedIndex,
                    backgroundSelectionStyle = selectionStyle
                )

            backgroundItemViewStates.add(newViewState)
        }

        // The count is emitted from a coroutine on the view model scope, and the returned view
        // state does not wait for it.
        viewModelScope.launch {
            proItemCount.emit(proBackgroundCount)
        }

        // An initial changed index of -1 means the whole list is new rather than a single item.
        return ImageBackgroundViewState(-1, backgroundItemViewStates, backgroundListResult.status)
    }

    fun getSelectionStyle() = selectionStyle

    /**
     * Returns false when no id was saved or no item carries it, which tells init to fall back to
     * the first item. The list must already be published because it reads currentViewState.
     */
    fun selectSavedBackground(savedState: DripEditFragmentSavedState): Boolean {
        if (savedState.backgroundId == null) return false

        val viewState = currentViewState

        val index = viewState.itemViewStateList.indexOfFirst { item ->
            item.backgroundDataModel.background.backgroundId == savedState.backgroundId
        }

        val backgroundItem = viewState.itemViewStateList.getOrNull(index)


        if (index != -1 && backgroundItem != null) {
            selectItem(index, backgroundItem, true)
            return true
        }

        return false
    }
}
