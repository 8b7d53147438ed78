/*
 * Loads the fx catalogue once, turns it into adapter items with a leading "none" entry, and keeps
 * the index of the selected item. Selecting an item marks it in the shared item list, publishes an
 * FxState, and starts a load through one of three loaders chosen by the item's origin. Every load
 * result goes through updateFxItem, which writes the result into the matching items and
 * republishes the list. selectedIndex and the item list held in viewStateLiveData are the shared
 * state, read and changed on the main thread. Selection does nothing until the first non-loading
 * catalogue result has been published.
 */
package com.elvalia.imagefxlib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.imagefxlib.zalvevex.FXDataLoader
import com.elvalia.imagefxlib.model.FXDataModel
import com.elvalia.imagefxlib.model.FXDataWrapper
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import rxutils.disposeIfNotDisposed
import com.elvalia.japperlib.data.Status
import downloader.FileDownloader
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import app.config2.ConfigWrapper
import app.config2.FXItemState
import fxloader.FxItemLoader
import fxloader.FxItemUseCase
import fxselection.FxItem
import fxselection.ImageFxItemViewState
import fxselection.NoneFxItemViewState
import fxstate.CategoryItem
import fxstate.FxItemChange
import fxstate.FxState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.zalvevex.ZalvevexRepository
import app.vellevo.Zalvevex as ZalvevexCache
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 *
 * ViewModel that loads the fx list, keeps the fx selection
 * and loads the selected fx item.
 *
 * @param requestData optional prior [FxItem] selection data.
 *
 */
class ImageFXViewModel(app: Application, requestData: ImageFxRequestData?) :
    AndroidViewModel(app) {
    /**
     * Released in onCleared after the subscriptions are disposed.
     */
    private val fxRepository: ZalvevexCache

    private val fxItemLoader: FxItemLoader

    private val fxUrlLoader: ConfigWrapper

    private val fxItemUseCase: FxItemUseCase

    /**
     * Holds the catalogue subscription and every fx load started by selectFxItem; none are removed
     * before onCleared.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private val viewStateLiveData = MutableLiveData<ImageFxViewState>()

    private val categoryLiveData = MutableLiveData<ImageFXCategoryViewState>()

    private val stateChangeLiveData = MutableLiveData<FxState>()

    private val itemChangeLiveData = MutableLiveData<FxItemChange>()

    /**
     * Position in viewStateListFx, where 0 is the "none" item; -1 means nothing is selected yet,
     * so the first selectFxItem(0, ...) is not skipped.
     */
    private var selectedIndex = -1

    /**
     * One configuration instance shared by every item built in init.
     */
    internal val selectionState = FXItemViewConfiguration()

    /**
     * Carries the number of pro items found in the latest catalogue result.
     */
    private val selectionFlow = MutableStateFlow(0)

    @Suppress("unused")
    val selectionFlowReadOnly: StateFlow<Int> = selectionFlow.asStateFlow()

    fun getViewStateLiveData(): LiveData<ImageFxViewState> = viewStateLiveData

    fun getCategoryLiveData(): LiveData<ImageFXCategoryViewState> = categoryLiveData

    fun getStateChangeLiveData(): LiveData<FxState> = stateChangeLiveData

    fun getItemChangeLiveData(): LiveData<FxItemChange> = itemChangeLiveData

    /**
     * Returns null until a list exists or while selectedIndex is out of bounds, e.g. -1 before the
     * first selection.
     */
    fun getSelectedFxId(): String? {
        val currentState = getViewState()

        if (currentState != null) {
            val fxViewStateList = currentState.viewStateListFx
            val count = fxViewStateList.size
            val currentIndex = selectedIndex
            if (currentIndex >= 0 && currentIndex < count) {
                return fxViewStateList[currentIndex].fxDataModel.fx.fxId
            }
        }
        return null
    }

    init {
        // Files in the cache are kept for seven days on external storage.
        val config = FileBoxConfig(
            TimeUnit.DAYS.toMillis(7),
            DirectoryType.EXTERNAL
        )
        val fileBox = FileCacheFactory.create(app, config)

        val zalvevexRepository = ZalvevexRepository(
            app.applicationContext,
            fileBox,
            Gson()
        )

        fxRepository = ZalvevexCache(zalvevexRepository)
        val fxDataLoader = FXDataLoader(fxRepository)
        fxItemLoader = FxItemLoader()
        fxUrlLoader = ConfigWrapper(FileDownloader(app))
        fxItemUseCase = FxItemUseCase()

        // Create the [FxItem] adapter items list and load categories for view.
        disposables.add(
            fxDataLoader.loadFXData()
                .filter { it.status != Status.LOADING }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { filterFetchResult ->
                    val items = mutableListOf<FxItem>()
                    // Counts only models whose isProItem is exactly true; null counts as not pro.
                    var fxCount = 0
                    val noneFx = FXDataModel.empty()
                    items.add(
                        NoneFxItemViewState(
                            fxDataModel = noneFx,
                            fxItemViewConfiguration = selectionState
                        )
                    )

                    val wrapper = filterFetchResult.data
                    wrapper?.fxDataModelList?.forEachIndexed { index, model ->
                        if (model.fx.isProItem == true) {
                            fxCount++
                        }
                        // The offset of one skips the leading "none" item: model 2 sits at list
                        // position 3.
                        val isSelected = (index + 1) == selectedIndex
                        items.add(
                            ImageFxItemViewState(
                                fxDataModel = model,
                                isSelected = isSelected,
                                fxItemViewConfiguration = selectionState
                            )
                        )
                    }

                    // emit is a suspend call, so it runs in viewModelScope.
                    viewModelScope.launch {
                        selectionFlow.emit(fxCount)
                    }

                    // changedPosition -1 marks a full list rebuild rather than a single-row
                    // change.
                    viewStateLiveData.value = ImageFxViewState(
                        -1,
                        viewStateListFx = items,
                        status = filterFetchResult.status
                    )

                    // A missing payload still publishes an empty category wrapper.
                    categoryLiveData.value =
                        ImageFXCategoryViewState(wrapper ?: FXDataWrapper.empty())
                    // Selects the "none" item by default; this is skipped when it is already
                    // selected, e.g. on a repeat emission.
                    selectFxItem(0, items.first(), false, null)

                    if (filterFetchResult.status == Status.SUCCESS) {
                        // A previous fx id is restored only on SUCCESS; an id that is not in the
                        // list makes getOrNull return null, so nothing is selected.
                        requestData?.fxId?.let { imageFxId ->
                            getViewState()?.let { imageFxViewState ->
                                val index = imageFxViewState.viewStateListFx.indexOfFirst {
                                    it.fxDataModel.fx.fxId == imageFxId
                                }
                                val item = imageFxViewState.viewStateListFx.getOrNull(index)
                                item?.run {
                                    if (index != -1) {
                                        selectFxItem(index, this, completed = true, requestData)
                                    }
                                }
                            }
                        }
                    }
                }
        )
    }

    /**
     * Receives the selected item whenever a load result lands on the row at selectedIndex.
     */
    private val _itemSelectedLiveData = MutableLiveData<CategoryItem>()

    val itemSelectedLiveData: MutableLiveData<CategoryItem> = _itemSelectedLiveData

    /**
     * Wraps the same list and item objects in a new state, so changes made to items show up in
     * whatever state is published next.
     */
    fun getViewState(): ImageFxViewState? {

        viewStateLiveData.value?.let { viewState ->

            val list = viewState.viewStateListFx
            val status = viewState.status

            return ImageFxViewState(viewState.changedPosition, list, status)
        }

        return null
    }

    override fun onCleared() {
        disposables.disposeIfNotDisposed()
        fxRepository.release()
    }

    fun updateFxItem(state: FXItemState, requestData: ImageFxRequestData?) {

        // Nothing is updated before the first catalogue result.
        var imageFxViewState = getViewState() ?: return

        var changedPosition = -1

        // Every item with a matching fx id receives the result; changedPosition ends as the last
        // match, or -1 if none matched.
        imageFxViewState.viewStateListFx.forEachIndexed { index, itemViewState ->

            if (itemViewState.fxDataModel.fx.fxId == state.item.fxId) {

                itemViewState.setFxLoadResult(state)

                if (index == selectedIndex) {
                    _itemSelectedLiveData.value = CategoryItem(itemViewState)
                }

                changedPosition = index
            }
        }

        viewStateLiveData.value = ImageFxViewState(
            changedPosition,
            imageFxViewState.viewStateListFx,
            imageFxViewState.status
        )

        // Only a completed result for the item that is still selected produces an FxItemChange;
        // late results for items the user moved away from only refresh their row.
        if (state.isCompleted && changedPosition == selectedIndex) {
            itemChangeLiveData.value = FxItemChange(
                imageFxViewState.viewStateListFx[changedPosition],
                requestData
            )
        }
    }

    fun selectFxItem(
        index: Int,
        fxItemViewState: FxItem,
        completed: Boolean,
        savedState: ImageFxRequestData?
    ) {

        // Reselecting the current index neither republishes nor reloads.
        if (index == selectedIndex) {
            return
        }

        getViewState()?.let { imageFxViewState ->

            val previousIndex = selectedIndex
            // The index changes only when a list exists, but the load below starts in either case.
            selectedIndex = index

            imageFxViewState.viewStateListFx.forEachIndexed { i, model ->
                model.setSelected(i == index)
            }

            // previous and current let observers redraw just the two affected rows; force carries
            // the completed flag.
            stateChangeLiveData.value = FxState(
                fxViewState = imageFxViewState,
                previous = previousIndex,
                current = selectedIndex,
                force = completed
            )
        }

        // The casts rely on init building the NONE-origin entry as NoneFxItemViewState and every
        // other entry as ImageFxItemViewState.
        val disposable = when (fxItemViewState.fxDataModel.origin) {
            Origin.NONE -> {
                val fx = (fxItemViewState as NoneFxItemViewState).fxDataModel.fx
                fxItemUseCase.loadFx(fx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result -> updateFxItem(result, savedState) }
            }
            Origin.ASSET -> {
                val fx = (fxItemViewState as ImageFxItemViewState).fxDataModel.fx
                fxItemLoader.loadFx(fx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result -> updateFxItem(result, savedState) }
            }
            Origin.REMOTE -> {
                // Remote fxs are downloaded through the file box before they are ready.
                val fx = (fxItemViewState as ImageFxItemViewState).fxDataModel.fx
                fxUrlLoader.loadFx(fx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result -> updateFxItem(result, savedState) }
            }
        }

        // Earlier loads are not cancelled, so several results can arrive; updateFxItem matches
        // each one by fx id.
        disposables.add(disposable)
    }
}
