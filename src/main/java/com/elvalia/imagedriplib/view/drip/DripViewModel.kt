/*
 * Keeps the drip list and its selection, and loads the layer for each drip the user picks. The
 * init block builds a seven-day external file cache, then a repository and store over it. It loads
 * drip data once on the IO scheduler and hands every non-loading result to DripDataLoadedConsumer
 * on the main thread. selectDripItem records the new position, flags the item states in place,
 * publishes a DripLayerConfig and starts an asset or remote load chosen by the item's origin. Each
 * load emission returns through updateDripItem, which writes the result into matching items and
 * republishes the list. All subscriptions share one CompositeDisposable that onCleared hands on
 * before releasing the store.
 */
package com.elvalia.imagedriplib.view.drip

import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import android.app.Application
import com.elvalia.filebox.core.FileCacheFactory
import drip.files.DripFileLoader
import androidx.compose.ui.graphics.k0_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.filebox.core.FileBoxConfig
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.imagedriplib.DripEditFragmentSavedState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.drip.zalvevex.DripDataLoader
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.drip.model.DripDataWrapper
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionMode
import com.elvalia.imagedriplib.view.drip.selection.DripItemViewConfiguration
import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.japperlib.data.Status
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.zalvevex.ZalvevexRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.vellevo.Zalvevex as ZalvevexCache
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult as DripItemState
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadCombiner as DripItemStateFactory
import com.elvalia.imagedriplib.view.drip.driploader.AssetDripLoader as SegmentationLoaderHolder
import app.drip2.DripItemHolder
import app.drip2.DripLayerConfig
import app.drip.list.DripItemViewState
import app.drip.adapter.NoneDripItemViewState
import java.util.concurrent.TimeUnit

/**
 * Owns the drip list state and the selection, and loads the layer for the selected drip.
 */
internal class DripViewModel(
    segmentationLoader: SegmentationLoader,
    savedState: DripEditFragmentSavedState,
    app: Application,
) : AndroidViewModel(app) {
    /**
     * Built in init around the repository, then wrapped by DripDataLoader; onCleared releases it
     * because this view model created it.
     */
    private val dripStore: ZalvevexCache
    /**
     * Serves ASSET-origin selections through inflateMaskDrip; it and dripShadowProcessor share the
     * constructor's segmentationLoader.
     */
    private val dripMaskProcessor: SegmentationLoaderHolder
    private val dripShadowProcessor: DripItemStateFactory

    /**
     * Holds the initial data load and every per-selection load. A new selection never disposes the
     * previous load, so several can run at once and each still reports through updateDripItem.
     */
    private val disposables = CompositeDisposable()

    /**
     * currentState needs this set before any selection or update arrives; within this file only
     * updateDripItem writes it, and it always reuses the same item list.
     */
    val viewStateLiveData = MutableLiveData<DripViewState>()
    /**
     * Gets one DripLayerConfig per accepted selection, carrying the old position, the new position
     * and the back stack flag.
     */
    val selectionChangeLiveData = MutableLiveData<DripLayerConfig>()
    /**
     * Set only when the selected item's load reports complete, wrapping that item's state, which
     * now holds the result.
     */
    val dripUpdateEvent = MutableLiveData<DripItemHolder>()

    /**
     * -1 means nothing is selected yet, so any first selection differs and goes through.
     */
    var selectedPosition: Int = -1

    /**
     * Selected cells get a 2 px stroke in color_blue; DripDataItemViewState casts this mode to
     * Stroke when it builds each background.
     */
    internal val dripItemStyle = DripItemViewConfiguration(
        dripSelectionMode = DripSelectionMode.Stroke(
            ContextCompat.getColor(
                app.applicationContext,
                R.color.color_blue,
            ),
            2,
        ),
    )

    /**
     * Holds the premium drip count published by DripDataLoadedConsumer; starts at 0 until data
     * arrives.
     */
    internal val stateFlow = MutableStateFlow(0)

    /**
     * A read-only view of stateFlow, so observers can read the premium count but only this class
     * can change it.
     */
    val viewStateFlow: StateFlow<Int> = stateFlow.asStateFlow()

    init {
        // Cached drip data expires after 7 days, i.e. 604,800,000 ms.
        val ttl = TimeUnit.DAYS.toMillis(7L)
        val config = FileBoxConfig(
            ttl,
            DirectoryType.EXTERNAL,
        )
        // The same file box backs both the repository's cached data and DripFileLoader's
        // downloads.
        val fileBox = FileCacheFactory
            .create(app, config)
        val zalvevexService = ZalvevexRepository(
            app.applicationContext,
            fileBox,
            Gson(),
        )
        dripStore = ZalvevexCache(zalvevexService)

        // Used only for the one-shot load below; it is not kept in a field.
        val dripLoader =
            DripDataLoader(dripStore)
        val fileLoader = DripFileLoader(
            fileBox,
        )
        dripMaskProcessor = SegmentationLoaderHolder(
            segmentationLoader,
        )
        dripShadowProcessor = DripItemStateFactory(
            segmentationLoader,
            fileLoader,
        )

        // Loading emissions are dropped, so the consumer only runs for results that are no longer
        // loading, and it runs on the main thread.
        val calculatePremiumDripDisposable = dripLoader.loadDripData()
            .filter { it.status != Status.LOADING }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DripDataLoadedConsumer(this, savedState)::invoke,
            )

        // Added so the load cannot outlive the view model.
        disposables.add(calculatePremiumDripDisposable)
    }

    override fun onCleared() {
        k0_2.g(disposables)
        dripStore.release()
    }

    /**
     * Assumes the LiveData already holds a value; calling this before the first load throws. The
     * list is shared, not copied.
     */
    internal fun currentState(): DripViewState {
        with(viewStateLiveData.value!!) {
            return DripViewState(
                changedPosition = changedPosition,
                viewStateListDrip = viewStateListDrip,
                status = status,
            )
        }
    }

    /**
     * Stores the load result on every item with a matching dripId; the last match decides the
     * changed position, or -1 if none matched.
     */
    fun updateDripItem(dripItemState: DripItemState) {
        // For example, if items 2 and 5 both carry the result's dripId, both get the result and
        // changedPosition becomes 5. A null dripId on both sides also counts as a match.
        val current = currentState()
        var updatedIndex = -1
        current.viewStateListDrip.forEachIndexed { index, viewState ->
            if (viewState.dripDataModel?.drip?.dripId == dripItemState.getDripItem()?.dripId) {
                viewState.dripLoadResult = dripItemState
                updatedIndex = index
            }
        }

        viewStateLiveData.value = DripViewState(
            changedPosition = updatedIndex,
            viewStateListDrip = current.viewStateListDrip,
            status = current.status,
        )

        // Only a finished load for the item that is still selected triggers a layer update.
        // Results for items that are no longer selected only refresh the list.
        if (dripItemState.isComplete() && updatedIndex == selectedPosition) {
            dripUpdateEvent.value = DripItemHolder(current.viewStateListDrip[updatedIndex])
        }
    }

    fun selectDripItem(position: Int, dripItemViewState: DripItemViewState, addToBackStack: Boolean) {
        // Selecting the already selected position does nothing, so no duplicate layer load or back
        // stack entry is made.
        if (position == selectedPosition) return

        // Kept so the config can report both the old and new positions; it is -1 on the first
        // selection.
        val prevSelected = selectedPosition
        // Set before any load starts, so updateDripItem compares each arriving result against this
        // new position.
        selectedPosition = position

        val current = currentState()

        // Selection flags change in place on the shared item states before observers get the new
        // config.
        current.viewStateListDrip.forEachIndexed { index, viewState ->
            viewState.isSelected = (
                index == position
            )
        }

        // Passes a fresh DripViewState wrapper that still holds the shared list with the selection
        // flags already changed.
        selectionChangeLiveData.value = DripLayerConfig(
            current,
            prevSelected,
            selectedPosition,
            addToBackStack,
        )

        // The model is asserted non-null; an item state without one throws before any load starts.
        when (dripItemViewState.dripDataModel!!.origin) {
            // A NONE origin item always throws here after the cast.
            Origin.NONE -> {
                dripItemViewState as NoneDripItemViewState
                throw NullPointerException()
            }
            // ASSET drips go through the segmentation holder, REMOTE ones through the factory that
            // also uses the file loader.
            Origin.ASSET -> {
                // ASSET and REMOTE items must be DripDataItemViewState, or the cast throws
                // ClassCastException.
                val dripDataItemViewState = dripItemViewState as DripDataItemViewState
                inflateMaskDrip(drip = dripDataItemViewState.dripDataModel.drip)
            }
            Origin.REMOTE -> {
                val dripDataItemViewState = dripItemViewState as DripDataItemViewState
                inflateRemoteDrip(drip = dripDataItemViewState.dripDataModel.drip)
            }
        }
    }

    private fun inflateMaskDrip(
        drip: DripItem,
    ) {
        // Every emission, whether in progress or complete, goes to updateDripItem on the main
        // thread. Only a complete one for the current selection fires dripUpdateEvent.
        val disposable = dripMaskProcessor
            .loadDrip(drip)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateDripItem(it) }

        // Kept in the composite so onCleared disposes of loads that have not finished.
        disposables.add(disposable)
    }

    /**
     * Follows the same flow as inflateMaskDrip, but through loadCombinedDrip, whose factory also
     * holds the file loader.
     */
    private fun inflateRemoteDrip(drip: DripItem) {
        val disposable = dripShadowProcessor
            .loadCombinedDrip(drip)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateDripItem(it) }

        disposables.add(disposable)
    }
}
