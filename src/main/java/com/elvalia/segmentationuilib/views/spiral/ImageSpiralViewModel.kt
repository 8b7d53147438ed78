/*
 * Loads the spiral shape catalog, publishes it by category, and tracks one selected shape and when
 * its data is ready. Cached shape data is mapped off the main thread into categories, and each
 * mapped result also reopens the saved spiral's category and selects that spiral. A click clears
 * flags in the old category, flags the new item in place, publishes both changes, then loads the
 * shape through the asset or remote loader according to its origin. Load results come back on the
 * main thread and update every item with that id. The selected shape is published only when its
 * load is complete and it is still selected.
 */
package com.elvalia.segmentationuilib.views.spiral

import android.app.Application
import androidx.appcompat.app.j_2
import com.elvalia.filebox.core.FileCacheFactory
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import com.elvalia.segmentationuilib.views.spiral.zalvevex.ShapesDataLoader
import com.elvalia.filebox.core.FileBoxConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.zalvevex.ZalvevexRepository
import app.vellevo.Zalvevex as ZalvevexCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.spiral.shapeloader.AssetShapeLoader
import com.elvalia.segmentationuilib.views.spiral.shapeloader.CombinedShapeLoader
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult
import ml.ShapesDataDownloader
import app.spiral.state.SpiralCategoryPagerViewState
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import selection.SelectedShape
import selection.ShapeSelection
import segmentation.spiral.SpiralItemViewConfiguration
import segmentation.spiral.SpiralItemViewState
import java.util.Locale
import java.util.concurrent.TimeUnit

class ImageSpiralViewModel(
    segmentationLoader: SegmentationLoader,
    segmentationFragmentSavedState: SegmentationFragmentSavedState,
    application: Application
) : AndroidViewModel(application) {
    /**
     * File cache on external storage configured with seven days in milliseconds (604800000); the
     * response cache and the remote shape downloader both use it.
     */
    private val fileBox = FileCacheFactory.create(
        application,
        FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL),
    )

    private val cache = ZalvevexCache(
        ZalvevexRepository(application.applicationContext, fileBox, Gson())
    )

    /**
     * Read once when the view model is created; the mapper uses these to pick category title
     * translations.
     */
    val language: String = Locale.getDefault().language
    val country: String = Locale.getDefault().country
    private val shapeRepository = AssetShapeLoader(segmentationLoader)

    private val layerRepository = CombinedShapeLoader(segmentationLoader, ShapesDataDownloader(fileBox))

    private val disposables = CompositeDisposable()

    private val mutableViewState: MutableLiveData<ImageSpiralViewState> = MutableLiveData()
    val viewState: LiveData<ImageSpiralViewState> = mutableViewState

    private val mutableShapeSelection: MutableLiveData<ShapeSelection> = MutableLiveData()
    val shapeSelection: LiveData<ShapeSelection> = mutableShapeSelection

    private val mutableSelectedShape: MutableLiveData<SelectedShape> = MutableLiveData()
    val selectedShape: LiveData<SelectedShape> = mutableSelectedShape

    /**
     * Position within selectedCategoryId's item list; -1 means nothing is picked yet.
     */
    private var selectedIndex = -1

    val defaultItemConfig = SpiralItemViewConfiguration()

    /**
     * Latest mapped catalog; getCategoryItems reads it, so lookups return null until the first
     * response arrives.
     */
    internal val mutableShapes: MutableLiveData<EmitNextAction> = MutableLiveData()

    private val mutableLoadingState: MutableLiveData<SpiralCategoryPagerViewState> = MutableLiveData()
    val loadingState: LiveData<SpiralCategoryPagerViewState> = mutableLoadingState

    /**
     * Receives the pro-shape count of each mapped response from ShapeResponseMapper.
     */
    internal val mutableScrollState: MutableStateFlow<Int> = MutableStateFlow(0)
    val scrollState: StateFlow<Int> = mutableScrollState.asStateFlow()

    /**
     * Together with selectedIndex = -1, this makes a first click differ from the stored pair, so
     * it is processed.
     */
    private var selectedCategoryId = -99999

    init {
        // Loading emissions are dropped; mapping runs on the io scheduler and results arrive on
        // the main thread, where LiveData values can be set.
        disposables.add(
            ShapesDataLoader(cache).loadShapesData()
                .filter { !it.isLoading() }
                .map(ShapeResponseMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { emitNextAction ->
                    mutableShapes.value = emitNextAction
                    // The panel's pages, opened on the saved (linked) spiral's category, and that spiral
                    // picked again (as the other version's subscriber, pending p2_2 case 1, does).
                    val savedId = segmentationFragmentSavedState.spiralId
                    // Index of the first category holding a shape with the saved spiral id; -1
                    // when no id is saved or none matches. Example: a saved id found only in the
                    // third category gives 2.
                    val category = emitNextAction.categories.indexOfFirst { c -> savedId != null && c.spiralItemViewStateList.any { (it.shapeDataModel.a as Shape).shapeId == savedId } }
                    mutableLoadingState.value = SpiralCategoryPagerViewState(
                        category, ArrayList(emitNextAction.categories.map { SpiralCategoryPagerItemViewState(it.translatedCategoryName, it.categoryId) })
                    )
                    // getOrNull(-1) is null, so nothing is reselected without a match; with a
                    // match the item index is at least 0, because the category was chosen for
                    // containing that id.
                    emitNextAction.categories.getOrNull(category)?.let { c ->
                        val index = c.spiralItemViewStateList.indexOfFirst { (it.shapeDataModel.a as Shape).shapeId == savedId }
                        onSpiralItemClicked(c.categoryId, index, c.spiralItemViewStateList[index], true)
                    }
                }
        )
    }

    override fun onCleared() {
        k0_2.g(disposables)
        cache.release()
    }

    fun getSelectedShapeId(): String {
        // Falls back to "Not found" when the catalog is not loaded, the category is unknown, or
        // selectedIndex is -1 or out of range.
        return getCategoryItems(selectedCategoryId)?.getOrNull(selectedIndex)?.shapeDataModel?.let { (it.a as Shape).shapeId }
            ?: "Not found"
    }

    /**
     * The returned list is the one held in mutableShapes, so isSelected and shapeLoadResult
     * changes made on it show in the catalog.
     */
    fun getCategoryItems(id: Int) = mutableShapes.value?.categories?.firstOrNull { it.categoryId == id }?.spiralItemViewStateList

    fun isSelectedPro(): Boolean {
        // False when no selection was published or the last one is a deselection (newSelectedIndex
        // -1); otherwise the newly selected shape's pro flag decides.
        return mutableShapeSelection.value?.takeIf { it.newSelectedIndex != -1 }?.let {
            (it.imageSpiralViewState.viewStateListSpiral[it.newSelectedIndex].shapeDataModel.a as Shape).pro
        } ?: false
    }

    fun onSpiralItemClicked(
        categoryId: Int,
        index: Int,
        spiralItemViewState: SpiralItemViewState,
        shouldBeSelected: Boolean
    ) {
        // Clicking the item already selected in the same category does nothing: no event, no
        // selection change, no reload.
        if (index != selectedIndex || selectedCategoryId != categoryId) {
            val itemId = (spiralItemViewState.shapeDataModel.a as Shape).shapeId.toString()
            val eventData = LinkedHashMap<String, Any?>()
            val eventParams = EventParamsUtils.mergeParams(eventData, emptyMap(), emptyMap())
            eventData["item_id"] = itemId
            j_2.f("spiral_item_clicked", eventData, eventParams)
            // Update shape selection
            if (selectedCategoryId != categoryId) {
                // Before switching category, clear the flag in the old one and publish a
                // deselection whose changedPosition is the old item's index, so that list can
                // redraw it.
                getCategoryItems(selectedCategoryId)?.let { items ->
                    val selectedIndex = items.indexOfFirst { it.isSelected }
                    items.getOrNull(selectedIndex)?.isSelected = false

                    mutableShapeSelection.value = ShapeSelection(
                        categoryId = selectedCategoryId,
                        imageSpiralViewState = ImageSpiralViewState(categoryId, -1, items),
                        changedPosition = selectedIndex,
                        newSelectedIndex = -1,
                        selected = false,
                    )
                }
            }

            selectedCategoryId = categoryId
            getCategoryItems(categoryId)?.let {
                // Example: moving from item 1 to item 4 in one category publishes changedPosition
                // 1 and newSelectedIndex 4; if no item was flagged before, changedPosition is -1.
                val selectedItemIndexBefore = it.indexOfFirst { it.isSelected }
                selectedIndex = index
                it.forEachIndexed { index, spiralItemViewState ->
                    spiralItemViewState.isSelected = index == selectedIndex
                }

                mutableShapeSelection.value = ShapeSelection(
                    categoryId = categoryId,
                    imageSpiralViewState = ImageSpiralViewState(categoryId, -1, it),
                    changedPosition = selectedItemIndexBefore,
                    newSelectedIndex = selectedIndex,
                    selected = shouldBeSelected,
                )
            }

            (when (spiralItemViewState.shapeDataModel.b as Origin) {
                // The shape's origin picks the loader; NONE yields null so no load starts, and a
                // started load delivers to updateShapeSelection on the main thread.
                Origin.ASSET -> shapeRepository.loadShape(spiralItemViewState.shapeDataModel.a as Shape)
                Origin.REMOTE -> layerRepository.loadShape(spiralItemViewState.shapeDataModel.a as Shape)
                else -> null
            })?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(this::updateShapeSelection)
                ?.let { disposables.add(it) }
        }
    }

    internal fun updateShapeSelection(spiralResult: ShapeLoadResult) {
        // Runs for each load result, including incomplete ones; does nothing if the shape's
        // category is not in the current catalog.
        val categoryItems = getCategoryItems(spiralResult.shape.categoryId)

        categoryItems?.let { items ->
            var finalIndex = -1;
            // Every item with a matching id gets the result; finalIndex ends at the last match, or
            // -1 when none matches.
            items.forEachIndexed { index, shapeDataModel ->
                if ((shapeDataModel.shapeDataModel.a as Shape).shapeId == spiralResult.shape.shapeId) {
                    shapeDataModel.shapeLoadResult = spiralResult
                    finalIndex = index
                }
            }
            val categoryId = spiralResult.shape.categoryId
            mutableViewState.value = ImageSpiralViewState(categoryId, finalIndex, items)

            // A load that finishes after the user picked another item still updates its item but
            // is not published as the selected shape.
            if (spiralResult.isCompleted && finalIndex == selectedIndex && selectedCategoryId == spiralResult.shape.categoryId) {
                items.getOrNull(finalIndex)?.let {
                    mutableSelectedShape.value = SelectedShape(it)
                }
            }
        }
    }
}
