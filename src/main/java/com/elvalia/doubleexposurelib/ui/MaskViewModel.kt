/*
 * Holds the mask picker's state and loads mask files as items are chosen. Init builds the sources
 * and starts the mask-list load, whose result MaskLoadResultHandler turns into maskViewStates and
 * a first selectMaskItem call. It also mirrors HDR filter states into processingStates.
 * selectMaskItem marks one item and starts an asset or remote load. Its states go to
 * updateMaskItemState, which stores them on the items and raises maskSelectionEvents once the
 * selected item is ready. maskViewStates must be set before the maskViewState getter, or either
 * method using it, runs.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.compose.ui.graphics.colorspace.RxFunctionAdapter
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.RxConsumerAdapter
import com.google.gson.Gson
import com.elvalia.doubleexposurelib.zalvevex.MaskDataLoader
import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import downloader.MaskDataDownloader as MaskFileDownloader
import com.elvalia.doubleexposurelib.maskloader.AssetMaskLoader as HdrFilterHolder
import app.hdr.HdrMaskState
import app.mask2.MaskState
import com.elvalia.doubleexposurelib.maskloader.CombinedMaskLoader as HdrStateFactory
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.zalvevex.ZalvevexRepository
import app.vellevo.Zalvevex as ZalvevexCache
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.mask.MaskItemRequest
import mask.MaskSelectionState
import maskselection.ImageMaskItemViewState
import maskselection.MaskItemViewState

class MaskViewModel(
    hdrFilterLoader: HdrFilterLoader,
    data: DoubleExposureRequestData?,
    app: Application
) : AndroidViewModel(app) {

    val disposables = CompositeDisposable()
    private val maskDataSource: ZalvevexCache
    private val assetMaskSource: HdrFilterHolder
    private val remoteMaskSource: HdrStateFactory

    val maskViewStates = MutableLiveData<MaskViewState>()
    val imageMaskCategoryStates = MutableLiveData<ImageMaskCategoryViewState>()
    val maskSelectionStates = MutableLiveData<MaskSelectionState>()
    val maskSelectionEvents = MutableLiveData<MaskItemRequest>()

    /**
     * Index of the selected item. It is -1 until selectMaskItem first runs.
     */
    private var currentPosition = -1

    /**
     * Receives the pro-mask count from MaskLoadResultHandler and starts at 0.
     */
    val mutablePositionFlow = MutableStateFlow(0)
    val positionFlow = mutablePositionFlow.asStateFlow()

    /**
     * The photo's HDR step as the screen shows it: null before it starts, then the loader's states.
     */
    val processingStates = MutableStateFlow<MaskState?>(null)

    init {
        // The cache config gets seven days in milliseconds, that is 604800000.
        val fileDownloader = FileCacheFactory.create(
            app,
            FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL)
        )
        val appContext = app.applicationContext
        maskDataSource = ZalvevexCache(ZalvevexRepository(appContext, fileDownloader, Gson()))
        val maskDataLoader = MaskDataLoader(maskDataSource)
        assetMaskSource = HdrFilterHolder(hdrFilterLoader)
        remoteMaskSource = HdrStateFactory(hdrFilterLoader, MaskFileDownloader(fileDownloader))

        val maskData = maskDataLoader.loadMaskData()
        val maskLoadResultHandler = MaskLoadResultHandler(this, data)
        // Loading emissions are dropped so the handler sees only settled results. Observing on the
        // main thread lets the handler set LiveData values directly.
        val disposable = maskData.filter { !it.isLoading() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxConsumerAdapter(maskLoadResultHandler, 5), { })
        disposables.add(disposable)
        disposables.add(
            hdrFilterLoader.loadHdrFilter()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { processingStates.value = it }
        )
    }

    override fun onCleared() {
        k0_2.g(disposables)
        maskDataSource.release()
    }

    /**
     * Reads the selection state rather than maskViewStates. It yields null when no selection was
     * posted or no item is marked selected.
     */
    fun getSelectedMaskId() = maskSelectionStates.value?.viewState?.viewStateListMask?.find { it.isSelected }?.maskDataModel?.maskItem?.maskId

    /**
     * Returns a new MaskViewState that holds the same list object. Changes to its items therefore
     * show in the posted state too.
     */
    val maskViewState: MaskViewState get() = maskViewStates.value!!.run { MaskViewState(changedPosition, viewStateListMask, status) }

    fun updateMaskItemState(hdrMaskState: HdrMaskState, data: DoubleExposureRequestData?) {
        var changedPosition = -1
        val state = maskViewState
        val viewStateList = state.viewStateListMask
        // Every item with a matching maskId gets the state. changedPosition keeps the last match,
        // or -1 if none matches.
        viewStateList.forEachIndexed { index, item ->
            if (item.maskDataModel.maskItem.maskId == hdrMaskState.mask?.maskId) {
                item.maskLoadResult = hdrMaskState
                changedPosition = index
            }
        }
        maskViewStates.value = MaskViewState(changedPosition, viewStateList, state.status)
        // Only the selected item raises an event. For example, with currentPosition 2, a ready
        // state for index 2 emits a request, while one for index 4 only refreshes the list.
        if (hdrMaskState.isHdrReady() && changedPosition == currentPosition) {
            maskSelectionEvents.value = MaskItemRequest(viewStateList[changedPosition], data)
        }
    }

    fun selectMaskItem(
        position: Int,
        maskItemViewState: MaskItemViewState,
        initialSelection: Boolean,
        data: DoubleExposureRequestData?
    )  {
        val lastPosition = currentPosition
        // Reselecting the current item changes nothing and starts no new load.
        if (position == lastPosition) return

        currentPosition = position

        val state = maskViewState
        // Exactly one item, the one at position, ends up with isSelected true.
        state.viewStateListMask.forEachIndexed { index, viewState ->
            viewState.isSelected = index == position
        }

        // Carries both the previous and the new position. The previous one is -1 on the first
        // selection.
        maskSelectionStates.value = MaskSelectionState(state, lastPosition, currentPosition, initialSelection)

        // Each emission of the load goes to updateMaskItemState on the main thread, with data
        // passed through unchanged.
        val disposable = when (maskItemViewState.maskDataModel.origin) {
            Origin.ASSET -> {
                assetMaskSource.loadMask((maskItemViewState as ImageMaskItemViewState).maskDataModel.maskItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateMaskItemState(it, data) }
            }
            Origin.REMOTE -> {
                remoteMaskSource.load((maskItemViewState as ImageMaskItemViewState).maskDataModel.maskItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateMaskItemState(it, data) }
            }
            else -> return
        }
        disposables.add(disposable)
    }
}
