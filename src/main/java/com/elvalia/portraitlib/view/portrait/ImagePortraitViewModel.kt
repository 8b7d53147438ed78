/*
 * Loads the portrait list through PortraitDataLoader and turns each emission into an
 * ImagePortraitViewState whose index 0 is a "none" item. It tracks one selected position across
 * that list. Picking an item marks it selected, posts a selection-change event and starts the
 * loader that matches the item's origin. Each load result is written back into the matching item
 * and republished, and a completed result for the still-selected item fires a selection event.
 * Every state read goes through viewState, a shallow copy, so the items are shared and changed in
 * place.
 */
package com.elvalia.portraitlib.view.portrait

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.filebox.core.FileBox
import com.elvalia.portraitlib.ColorRes
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitDataLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.model.PortraitDataWrapper
import com.elvalia.portraitlib.view.portrait.portraitloader.AssetPortraitLoader
import com.elvalia.portraitlib.view.portrait.portraitloader.EmptyPortraitLoader
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoader
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionMode
import downloader.PortraitDataDownloader
import portraititem.ImagePortraitItemViewState
import portraititem.NonePortraitItemViewState
import portraititem.PortraitItemViewState
import app.result2.Resource
import selectionevent.PortraitItemSelectedEvent
import selectionevent.SelectedPortraitItemChangedEvent
import androidx.core.content.ContextCompat
import app.vellevo.Zalvevex as ZalvevexCache
import app.zalvevex.ZalvevexRepository
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A view model which loads the portrait list and manages the portrait selection.
 */
class ImagePortraitViewModel(
    segmentationLoader: SegmentationLoader,
    fragmentSavedState: ImagePortraitEditFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    private val portraitFileBox: FileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
    /**
     * The first argument is 7 days in milliseconds, 604800000, and this box backs only the
     * zalvevex repository.
     */
    private val cacheFileBox: FileBox = FileCacheFactory.create(app, FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL))
    private val zalvevex = ZalvevexCache(ZalvevexRepository(app.applicationContext, cacheFileBox, Gson()))

    private val portraitDataLoader = PortraitDataLoader(zalvevex)
    private val portraitCache = PortraitDataDownloader(portraitFileBox)
    private val assetLoader = AssetPortraitLoader(segmentationLoader)
    /**
     * Only the remote loader reads through portraitCache, the downloader over portraitFileBox; the
     * asset and empty loaders use only segmentationLoader.
     */
    private val remoteLoader = PortraitLoader(segmentationLoader, portraitCache)
    private val emptyLoader = EmptyPortraitLoader(segmentationLoader)

    /**
     * Holds every subscription this model starts, so onCleared can end them all at once.
     */
    private val disposables = CompositeDisposable()
    private val portraitState = MutableLiveData<ImagePortraitViewState>()
    private val selectionState = MutableLiveData<SelectedPortraitItemChangedEvent>()
    private val _selectedItem = MutableLiveData<PortraitItemSelectedEvent>()

    /**
     * -1 means nothing is selected yet, so the first call to selectItem(0) is never skipped by its
     * same-position check.
     */
    private var selectedPosition = -1
    val portraitSelection = PortraitItemViewConfiguration(
        portraitSelectionMode = PortraitSelectionMode.StrokeSelectionMode(
            color = ContextCompat.getColor(app.applicationContext, ColorRes.color_blue)
        )
    )
    /**
     * These three getters are read-only views of the mutable LiveData fields, so observers cannot
     * post values.
     */
    val portraitStates get() = portraitState as LiveData<ImagePortraitViewState>
    val selectionStates get() = selectionState as LiveData<SelectedPortraitItemChangedEvent>
    val selectionChanges get() = _selectedItem as LiveData<PortraitItemSelectedEvent>

    /**
     * The other portrait edit screen's (PortraitEditFragment's) colour events: a picked portrait's
     * own mask colour, as a selection when a saved pick is put back, else as a plain click.
     */
    val itemSelectionEvents = MutableLiveData<PortraitColor>()
    val itemClickEvents = MutableLiveData<PortraitColor>()
    /**
     * Throws NullPointerException while portraitState has no value, that is, before the first
     * loader emission. The data class copy is shallow: the list and its items are the same objects
     * as in the live value, so setting isSelected or portraitLoadResult on them changes the
     * published state too.
     */
    val viewState get() = portraitState.value!!.copy()


    /**
     * Each emission of the data resource, whether loading or finished, rebuilds the whole list.
     */
    init {
        portraitDataLoader
            .loadPortraitData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val viewState = buildViewState(it)
                portraitState.value = viewState

                // Only the first emission really selects index 0; later emissions return early in
                // selectItem while the selection is still 0.
                selectItem(
                    selectedPosition = 0,
                    portraitItemViewState = viewState.viewStateListPortrait.first()
                )

                // The saved pick is looked up only once the resource is no longer loading, since a
                // loading resource may carry no models and the list would then hold just the none
                // item.
                if (!it.isLoading()) {
                    restoreSelection(fragmentSavedState)
                }
            }.also {
                disposables.add(it)
            }
    }


    /**
     * Puts the none item at index 0 and each data model after it, so model k sits at index k + 1:
     * three models give a list of four. With null data the list holds only the none item.
     * isSelected is reapplied from selectedPosition so a rebuild keeps the current mark, and
     * changedPosition -1 marks no single changed row.
     */
    private fun buildViewState(
        resource: Resource<PortraitDataWrapper>
    ): ImagePortraitViewState {
        val list = ArrayList<PortraitItemViewState>()
        val item =
            NonePortraitItemViewState(
                portraitDataModel = PortraitDataModel.empty(),
                portraitLoadResult = null,
                isSelected = false,
                viewSize = portraitSelection
            )
        list.add(item)

        resource.data?.portraitDataModelList?.forEach {
            val item =
                ImagePortraitItemViewState(
                    portraitDataModel = it,
                    portraitLoadResult = null,
                    isSelected = false,
                    viewSize = portraitSelection
                )
            list.add(item)
        }

        list.forEachIndexed { index, state ->
            state.isSelected = index == selectedPosition
        }

        return ImagePortraitViewState(
            viewStateListPortrait = list,
            status = resource.status,
            changedPosition = -1
        )
    }


    /**
     * Does nothing when no portrait id was saved or no item carries it, since indexOfFirst then
     * gives -1 and getOrNull(-1) is null. A match is selected with isFromUser = true, which routes
     * its mask colour to itemSelectionEvents.
     */
    private fun restoreSelection(
        fragmentSavedState: ImagePortraitEditFragmentSavedState
    ) {
        fragmentSavedState.portraitId ?: return
        val viewState = viewState

        val index = viewState.viewStateListPortrait.indexOfFirst {
            it.portraitDataModel.portrait.portraitId == fragmentSavedState.portraitId
        }

        viewState.viewStateListPortrait.getOrNull(index)?.let {
            selectItem(
                index,
                it,
                isFromUser = true
            )
        }
    }


    // Data Loader Methods
    private fun loadAssetPortrait(
        portraitItemViewState: ImagePortraitItemViewState
    ) {
        // The three load methods differ only in the loader they use: each runs on the io
        // scheduler, hands its result to onPortraitLoaded on the main thread and registers its
        // subscription in disposables.
        assetLoader.loadPortrait(portraitItemViewState.portraitDataModel.portrait)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onPortraitLoaded(it)
            }.also {
                disposables.add(it)
            }
    }


    private fun loadNonePortrait(
        portraitItemViewState: NonePortraitItemViewState
    ) {
        emptyLoader.loadPortrait(portraitItemViewState.portraitDataModel.portrait)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onPortraitLoaded(it)
            }.also {
                disposables.add(it)
            }
    }


    private fun loadRemotePortrait(
        portraitItemViewState: ImagePortraitItemViewState
    ) {
        remoteLoader.loadPortrait(portraitItemViewState.portraitDataModel.portrait)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onPortraitLoaded(it)
            }
            .also {
                disposables.add(it)
            }
    }


    /**
     * Stores the result in place on every item whose portrait id equals the result's.
     * return@forEachIndexed ends only the current lambda call, so the scan goes on: with a
     * duplicate id every match gets the result and index ends at the last one, and with no match
     * index stays -1.
     */
    private fun onPortraitLoaded(
        portraitLoadResult: PortraitLoadResult
    ) {
        val viewState = viewState
        var index = -1

        viewState.viewStateListPortrait.forEachIndexed { position, item ->

            if ((item.portraitDataModel.portrait.portraitId
                        == portraitLoadResult.portraitItem.portraitId)
            ) {
                item.portraitLoadResult = portraitLoadResult
                index = position
                return@forEachIndexed
            }

        }

        // Republishes the shared list with changedPosition set to the updated row.
        portraitState.value =
            ImagePortraitViewState(
                viewStateListPortrait = viewState.viewStateListPortrait,
                status = viewState.status,
                changedPosition = index
            )

        // A result for an item that is no longer selected still updates its row but fires no
        // event: pick 3, then 5 before 3 finishes, and only 5's completed result reaches
        // selectionChanges.
        if (portraitLoadResult.isCompleted && index == selectedPosition) {
            _selectedItem.value =
                PortraitItemSelectedEvent(
                    portraitItemViewState = viewState.viewStateListPortrait[index]
                )
        }
    }


    // Selection Methods
    private fun selectPosition(position: Int, isFromUser: Boolean) {
        // The old index is kept so the event carries both the previous and the new selection.
        val previousSelected = selectedPosition
        selectedPosition = position

        val state = viewState

        // Writes isSelected on the shared items, clearing the old mark and setting the new one.
        state.viewStateListPortrait.forEachIndexed { index, item ->
            item.isSelected = index == position
        }

        selectionState.value =
            SelectedPortraitItemChangedEvent(
                viewState = state,
                previousSelected = previousSelected,
                lastSelected = selectedPosition,
                isFromUser = isFromUser
            )
    }


    /**
     * Needs portraitState to be set, since selectPosition reads viewState. Picking the current
     * position again returns at once, so no event fires and no load restarts.
     */
    fun selectItem(
        selectedPosition: Int,
        portraitItemViewState: PortraitItemViewState,
        isFromUser: Boolean = false
    ) {
        if (selectedPosition == this.selectedPosition) {
            return
        }

        selectPosition(
            position = selectedPosition,
            isFromUser = isFromUser
        )
        // An item without a mask colour emits no colour event.
        portraitItemViewState.portraitDataModel.portrait.maskColor?.let {
            (if (isFromUser) itemSelectionEvents else itemClickEvents).value = it
        }

        // Each cast relies on the origin matching the item type: NONE must come with a
        // NonePortraitItemViewState, and ASSET or REMOTE with an ImagePortraitItemViewState, or
        // the cast throws ClassCastException.
        when (portraitItemViewState.origin) {
            Origin.NONE -> loadNonePortrait(portraitItemViewState as NonePortraitItemViewState)
            Origin.ASSET -> loadAssetPortrait(portraitItemViewState as ImagePortraitItemViewState)
            Origin.REMOTE -> loadRemotePortrait(portraitItemViewState as ImagePortraitItemViewState)
        }
    }


    override fun onCleared() {
        // Disposing first stops pending loads from delivering results before the file box and
        // zalvevex are released.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        // cacheFileBox is not destroyed here; it is released only through zalvevex.
        portraitFileBox.destroy()
        zalvevex.release()

        super.onCleared()
    }
}
