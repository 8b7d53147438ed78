/*
 * Drives the background picker: at construction it loads the background data off the main thread,
 * and later clicks update the chosen category and item, flag items and start an Rx pipeline that
 * depends on the item kind (asset, remote download, removal or custom). Every pipeline subscribes
 * on the io scheduler, delivers on the main thread and adds its observer to disposables.
 * selectedCategoryId and selectedItemIndex hold the current selection: onBackgroundItemClicked
 * writes them before starting work, and updateItemState and getSelectedBackgroundId read them.
 * updateItemState republishes a category's items, and republishes the selected item once a
 * completed load still matches that selection.
 */
package com.elvalia.segmentationuilib.views.background

import adapters.ConsumerAdapter

import android.app.Application
import android.graphics.Bitmap

import androidx.appcompat.app.j_2
import androidx.compose.animation.core.a1_2
import androidx.compose.foundation.text.l_2
import androidx.compose.runtime.snapshots.n_2
import androidx.compose.ui.graphics.colorspace.RxFunctionAdapter
import androidx.compose.ui.graphics.colorspace.s_2
import androidx.compose.ui.graphics.colorspace.u_2
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2
import androidx.media3.exoplayer.RxConsumerAdapter
import androidx.media3.exoplayer.l0_2

import backgroundloader.BackgroundItemViewState
import app.segmentation.background.BackgroundLoaderHolder
import app.segmentation.background.BackgroundResponseCombiner
import app.segmentation.background.LoaderHolder
import app.segmentation.background.SegmentationHolder

import callbacks.ViewModelAction
import callbacks.ViewModelConsumer

import com.applovin.impl.fb
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.imagefxlib.MapMerger
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundDataLoader
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.model.Origin

import event.BackgroundEvent

import filebox.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import filebox.FileBoxRequest
import filebox.ResultCombiner

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.flowable.FlowableCombineLatest
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.schedulers.Schedulers

import app.ui.listeners.BackgroundItemViewConfiguration
import app.ui.listeners.CustomBackgroundItemViewState
import app.ui.listeners.ImageBackgroundItemViewState
import app.ui.listeners.RemoveBackgroundItemViewState
import app.ui.listeners.SelectionState

import app.zalvevex.ZalvevexRepository
import app.vellevo.ZalvevexCache

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.c0_2
import kotlinx.coroutines.flow.f_2

import lambdas.SavedStateAction
import app.column.SwitchLambda

import mappers.FxResultMapper

import mask.MaskRepository

import selection.ScrollViewState
import selection.SelectedItemViewState

/**
 * The one segmentationLoader feeds all four handlers below, while segmentationFragmentSavedState
 * is used only by the observer of the initial load.
 */
class BackgroundViewModel(
    segmentationLoader: MaskRepository,
    segmentationFragmentSavedState: SegmentationFragmentSavedState,
    val isSegmentationFromSaved: Boolean,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Every method here that subscribes adds its LambdaObserver to this container, so onCleared
     * reaches all of them. Repeated clicks keep adding observers.
     */
    val disposables = CompositeDisposable()

    /**
     * The first FileBoxConfig argument is seven days in milliseconds (7 × 86,400,000 =
     * 604,800,000). This one instance is shared by the repository and by remoteHandler.
     */
    private val imageFilterConfigInterface = androidx.compose.foundation.gestures.snapping.d_2.t(
        application,
        FileBoxConfig(
            TimeUnit.DAYS.toMillis(7L),
            DirectoryType.EXTERNAL,
        ),
    )

    val isProVisible = d0_2<Boolean>()
    /**
     * Language and country are read once, when the ViewModel is built, so a later change of the
     * default Locale is not picked up.
     */
    val language: String = Locale.getDefault().language
    val country: String = Locale.getDefault().country
    val backgroundRepository =
        ZalvevexCache(
            ZalvevexRepository(
                application.applicationContext,
                imageFilterConfigInterface,
                Gson(),
            ),
        )
    /**
     * Its loadBackgroundData stream is subscribed exactly once, in init.
     */
    private val backgroundLoader =
        BackgroundDataLoader(backgroundRepository)

    /**
     * These four holders wrap the same loader. onBackgroundItemClicked and processItemSelection
     * read resultSubject from the holder that matches the item kind.
     */
    val assetHandler = BackgroundLoaderHolder(segmentationLoader)
    val remoteHandler = BackgroundResponseCombiner(
        segmentationLoader,
        com.google.gson.internal.a_2(imageFilterConfigInterface),
    )
    val selectionHandler = SegmentationHolder(segmentationLoader)
    val downloadHandler = LoaderHolder(segmentationLoader)

    val mutableBackgroundList = d0_2<BackgroundCategoryViewState>()
    /**
     * This is the same object as mutableBackgroundList under an identical type, so callers of
     * either one see the same values.
     */
    val backgroundList: d0_2<BackgroundCategoryViewState> = mutableBackgroundList

    val mutableScrollState = d0_2<ScrollViewState>()
    val scrollState: d0_2<ScrollViewState> = mutableScrollState

    val mutableSelectedItem = d0_2<SelectedItemViewState>()
    val selectedItem: d0_2<SelectedItemViewState> = mutableSelectedItem
    /**
     * A value of -1 means no item is chosen. Only onBackgroundItemClicked assigns it, and
     * updateItemState compares load results against it.
     */
    var selectedItemIndex = -1

    val defaultViewState = BackgroundItemViewConfiguration(null, 63)

    val mutableCategoryState = d0_2<BackgroundViewState>()

    val mutableBackgroundEvent = d0_2<BackgroundEvent>()

    val backgroundEvent: d0_2<BackgroundEvent> = mutableBackgroundEvent

    /**
     * Starts at 0. progress is built from this same instance.
     */
    val mutableProgress = c0_2.a(0)
    val progress = f_2.a(mutableProgress)

    init {
        // The loaded background data is passed through RxFunctionAdapter and then FxResultMapper
        // with CategoryListMapper bound to this ViewModel, before reaching the observer.
        val observable =
            k_2(
                io.reactivex.internal.operators.observable.d_2(
                    backgroundLoader.loadBackgroundData(),
                    RxFunctionAdapter(a1_2(3), 10),
                ),
                FxResultMapper(CategoryListMapper(this), 7),
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Errors go to Functions.ON_ERROR_MISSING, because no error handler is supplied for this
        // stream.
        val observer = LambdaObserver(
            androidx.media3.exoplayer.c0_2(SavedStateAction(4, this, segmentationFragmentSavedState), 4),
            Functions.ON_ERROR_MISSING,
        )
        observable.subscribe(observer)
        disposables.add(observer)
    }

    // Assigned only after the background data subscription has been set up
    var selectedCategoryId = -99999

    /**
     * The ViewModel framework calls this when the owner is finished. It hands disposables to
     * k0_2.g before clearing backgroundRepository.
     */
    override fun onCleared() {
        k0_2.g(disposables)
        backgroundRepository.clear()
    }

    /**
     * Returns null when mutableCategoryState holds no value or when no category has this id. If
     * two categories share an id, the first one wins.
     */
    fun getItemsForCategory(categoryId: Int): ArrayList<SelectionState>? {
        return mutableCategoryState.d()
            ?.categoryItemViewStateList
            ?.firstOrNull { it.categoryId == categoryId }
            ?.backgroundItemViewStateList
    }

    /**
     * If the category is missing or selectedItemIndex is -1, getOrNull yields null and the result
     * is "Not found". A non-null source b that is not a BackgroundItem fails the cast instead.
     */
    fun getSelectedBackgroundId(): String =
        (
            getItemsForCategory(selectedCategoryId)
                ?.getOrNull(selectedItemIndex)
                ?.getSource()
                ?.b as BackgroundItem?
            )
            ?.backgroundId
            ?: "Not found"

    /**
     * This method reads the position from the last ScrollViewState, not from selectedItemIndex. A
     * position of -1, or no scroll state at all, gives false.
     */
    fun isSelectedItemPro(): Boolean {
        scrollState.d()?.let { r ->
            val selectedPosition = r.selectedPosition
            if (selectedPosition != -1) {
                // The cast here is non-nullable, so the source must be a BackgroundItem. A null
                // pro flag counts as false.
                return (r.categoryViewState.itemViewStateList[selectedPosition].getSource().b as BackgroundItem).pro
                    ?: false
            }
        }
        return false
    }

    /**
     * Each call builds a new stream from selectionHandler's resultSubject for this item. The
     * stream does not replace earlier ones.
     */
    fun processItemSelection(backgroundItem: CustomBackgroundItemViewState) {
        val item = backgroundItem.backgroundDataModel.b as BackgroundItem
        val observable =
            k_2(selectionHandler.segmentationLoader.resultSubject, s_2(n_2(item, 14), 10))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = LambdaObserver(RxConsumerAdapter(ViewModelAction(this, 6), 8), Functions.ON_ERROR_MISSING)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Handles a loaded item state by updating the item list of that item's category. It does
     * nothing when getItemsForCategory finds no such category.
     */
    fun updateItemState(loadedState: BackgroundItemViewState) {
        getItemsForCategory(loadedState.getBackgroundItem().categoryId)?.let { allItems ->
            var selectedIndex = -1
            // Every item whose backgroundId matches receives the state. With duplicate ids,
            // selectedIndex ends up at the last match; with no match it stays -1.
            allItems.forEachIndexed { index, item ->
                if ((item.getSource().b as BackgroundItem).backgroundId == loadedState.getBackgroundItem().backgroundId) {
                    item.setSelectedItem(loadedState)
                    selectedIndex = index
                }
            }

            // The category's whole list is republished with the index of the item that matched.
            mutableBackgroundList.j(
                BackgroundCategoryViewState(allItems, loadedState.getBackgroundItem().categoryId, selectedIndex),
            )

            // For example, if selectedCategoryId is 5 and selectedItemIndex is 2, a completed
            // state for item 2 of category 5 publishes the selected item. If the user has since
            // moved to index 3, nothing is published.
            if (loadedState.isCompleted() &&
                selectedIndex == selectedItemIndex &&
                selectedCategoryId == loadedState.getBackgroundItem().categoryId
            ) {
                // getOrNull covers the case where both indices are -1 and nothing matched.
                allItems.getOrNull(selectedIndex)?.let {
                    mutableSelectedItem.j(SelectedItemViewState(it))
                }
            }
        }
    }

    /**
     * Looks only at the first category and its first CustomBackgroundItemViewState. If either is
     * missing, nothing happens.
     */
    fun applyCustomBitmap(bitmap: Bitmap) {
        mutableCategoryState.d()
            ?.categoryItemViewStateList
            ?.firstOrNull()
            ?.backgroundItemViewStateList
            ?.find { it is CustomBackgroundItemViewState }
            ?.getSelectedItem()
            ?.getBackgroundItem()
            ?.setCustomBitmap(bitmap)

        // The bitmap is stored first and then the same item is re-selected. The cast holds because
        // find matched on that type.
        mutableCategoryState.d()
            ?.categoryItemViewStateList
            ?.firstOrNull()
            ?.backgroundItemViewStateList
            ?.find { it is CustomBackgroundItemViewState }
            ?.let { selectItem ->
                processItemSelection(selectItem as CustomBackgroundItemViewState)
            }
    }

    @Suppress("CyclomaticComplexMethod")
    fun onBackgroundItemClicked(
        categoryId: Int,
        position: Int,
        backgroundItemViewState: SelectionState,
        isRestoredSelection: Boolean,
    ) {
        // Clicking the current item again is ignored, except for a custom item, which can be
        // picked again to choose a new image.
        if (position == selectedItemIndex && selectedCategoryId == categoryId && backgroundItemViewState !is CustomBackgroundItemViewState) return

        val itemId = (backgroundItemViewState.getSource().b as BackgroundItem).backgroundId.toString()
        val eventParams = LinkedHashMap<String, Any>()
        // merge is called while eventParams is still empty. item_id is put into eventParams only
        // after that call.
        val mergedParams = MapMerger.merge(eventParams, emptyMap<String, Any>(), emptyMap<String, Any>())
        val itemIdParam = "item_id" to itemId
        eventParams[itemIdParam.first] = itemIdParam.second
        // The event name and the item_id map are handed to j_2.f together with mergedParams.
        j_2.f("background_item_clicked", eventParams, mergedParams)

        // When the category changes, the flag is cleared from the old category's flagged item. A
        // ScrollViewState with the previous index and a new index of -1 is then published for that
        // category.
        if (selectedCategoryId != categoryId) {
            getItemsForCategory(selectedCategoryId)?.let { oldContentArray ->
                val oldSelectedIndex =
                    oldContentArray.indexOfFirst { it.isFlagged() }
                oldContentArray.getOrNull(oldSelectedIndex)?.setFlagged(false)
                mutableScrollState.j(
                    ScrollViewState(
                        selectedCategoryId,
                        BackgroundCategoryViewState(oldContentArray, categoryId, -1),
                        oldSelectedIndex,
                        -1,
                        false,
                    ),
                )
            }
        }
        // The new category must be stored before the lookup below and before any load result
        // reaches updateItemState.
        selectedCategoryId = categoryId

        getItemsForCategory(categoryId)?.let { contentArray ->
            val oldSelectedIndex =
                contentArray.indexOfFirst { it.isFlagged() }
            // oldSelectedIndex is read before the flags are rewritten. It is -1 when no item was
            // flagged.
            selectedItemIndex = position
            // Exactly one item ends up flagged. For example, position 3 in a list of 6 gives
            // false, false, false, true, false, false.
            contentArray.forEachIndexed { i, cms -> cms.setFlagged(i == position) }
            mutableScrollState.j(
                ScrollViewState(
                    categoryId,
                    BackgroundCategoryViewState(contentArray, categoryId, -1),
                    oldSelectedIndex,
                    selectedItemIndex,
                    isRestoredSelection,
                ),
            )
        }

        // Kinds of SelectionState other than the three handled here throw
        // NoWhenBranchMatchedException. An image with an Origin other than ASSET or REMOTE starts
        // nothing.
        when (backgroundItemViewState) {
            is ImageBackgroundItemViewState -> {
                when (backgroundItemViewState.getSource().c as Origin) {
                    Origin.ASSET -> {
                        val backgroundItem = backgroundItemViewState.backgroundDataModel.b as BackgroundItem
                        val observable =
                            k_2(assetHandler.segmentationLoader.resultSubject, fb(l_2(backgroundItem, 16), 14))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        val observer = LambdaObserver(
                            com.applovin.impl.sdk.nativeAd.c_2(com.google.firebase.datastorage.a_2(this, 8), 7),
                            Functions.ON_ERROR_MISSING,
                        )
                        observable.subscribe(observer)
                        disposables.add(observer)
                    }

                    // Downloads the background file, then pairs the download result with
                    // remoteHandler's result stream.
                    Origin.REMOTE -> {
                        val backgroundItem = backgroundItemViewState.backgroundDataModel.b as BackgroundItem
                        val resultSubject = remoteHandler.segmentationLoader.resultSubject
                        val fileBoxHolder = remoteHandler.fileBoxHolder
                        val requests = ArrayList<FileBoxRequest>()
                        val backgroundUrl = backgroundItem.backgroundUrl
                        // If there is no URL, no request is added, so the list of downloads is
                        // empty.
                        if (backgroundUrl != null) {
                            requests.add(FileBoxRequest(backgroundUrl))
                        }
                        val fileBox = fileBoxHolder.b as FileBox
                        val downloads = ArrayList<Flowable<*>>()
                        for (request in requests) {
                            downloads.add(fileBox.download(request))
                        }
                        val resultCombiner = ResultCombiner()
                        // Flowable.bufferSize() is RxJava's shared prefetch size, and
                        // verifyPositive throws IllegalArgumentException if it is not positive.
                        val bufferSize = Flowable.bufferSize()
                        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                        val combinedDownloads = FlowableCombineLatest(downloads, resultCombiner, bufferSize)
                        // combineLatest emits only after both the result subject and the downloads
                        // have each emitted once. After that it emits on every new value from
                        // either source.
                        val observable =
                            Observable.combineLatest(
                                resultSubject,
                                io.reactivex.internal.operators.observable.g_2(combinedDownloads),
                                BackgroundResponseCombiner.ResultZipper(backgroundItem),
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        val observer = LambdaObserver(l0_2(ViewModelConsumer(this, 9), 8), Functions.ON_ERROR_MISSING)
                        observable.subscribe(observer)
                        disposables.add(observer)
                    }

                    else -> {}
                }
            }

            is RemoveBackgroundItemViewState -> {
                // Removal uses downloadHandler's result stream with the chosen item.
                val backgroundItem = backgroundItemViewState.backgroundDataModel.b as BackgroundItem
                val observable =
                    k_2(
                        downloadHandler.segmentationLoader.resultSubject,
                        u_2(androidx.compose.foundation.gestures.j0_2(backgroundItem, 14), 11),
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                val observer = LambdaObserver(ConsumerAdapter(SwitchLambda(this, 10), 5), Functions.ON_ERROR_MISSING)
                observable.subscribe(observer)
                disposables.add(observer)
            }

            is CustomBackgroundItemViewState -> {
                // A custom item runs the same selection path that applyCustomBitmap uses.
                processItemSelection(backgroundItemViewState)
                // The value is true for a click by the user and false when a saved selection is
                // being restored.
                isProVisible.j(!isRestoredSelection)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
