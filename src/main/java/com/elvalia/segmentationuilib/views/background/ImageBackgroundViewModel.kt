/*
 * Turns a one-time background catalogue load into per-category item lists, publishes pager and
 * selection state as LiveData, and restores a saved background choice once the catalogue arrives.
 * A selection goes through selectItem, then updateSelection to move the selected marks, then an
 * asset, remote or custom loader chosen by item type and origin. Each loader result lands in
 * onItemLoadedOf, which refreshes the category list and emits the selected item only when the
 * finished result still matches the current selection. selectedCategoryId, selectedItemIndex and
 * mutableBackgroundData are shared by all these steps. Lookups return null or fall back until the
 * catalogue has been stored, so selection only works after the init subscription has delivered.
 */
package com.elvalia.segmentationuilib.views.background

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import backgrounddata.BackgroundsDataDownloader
import io.reactivex.Single
import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.background.backgroundloader.AssetBackgroundLoader
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import com.elvalia.segmentationuilib.views.background.backgroundloader.CustomBackgroundLoader
import com.elvalia.segmentationuilib.views.background.backgroundloader.DownloadableBackgroundLoader
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundCategoryTitle
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundDataLoader
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundResponse
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import model.BackgroundDataModel
import selection.SelectedItemState
import com.elvalia.segmentationuilib.views.background.BackgroundSelectionState as SelectionState
import app.result2.Resource
import app.background2.BackgroundCategoryItemViewState
import app.background2.BackgroundItemViewConfiguration
import app.background2.BackgroundItemViewState
import app.background2.CustomBackgroundItemViewState
import app.background2.ImageBackgroundItemViewState
import background.category.BackgroundCategoryPagerViewState
import app.analytics.AnalyticsEvents
import app.imageload.BitmapUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

class ImageBackgroundViewModel(
    segmentationLoader: SegmentationLoader,
    segmentationFragmentSavedState: SegmentationFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()
    private val fileBox = FileCacheFactory.create(app, FileBoxConfig.createDefault())
    /**
     * Catalogue responses go into a separate cache-directory file box whose first argument is
     * seven days in milliseconds; only ZalvevexRepository uses it, while fileBox backs the bitmap
     * downloader and is the box destroyed in onCleared.
     */
    private val cacheFileBox = FileCacheFactory.create(app, FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.CACHE))
    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Language and country are read once at construction, so a locale change while this view model
     * lives does not change category titles.
     */
    private val language = Locale.getDefault().language
    private val country = Locale.getDefault().country

    private val zalvevex = Zalvevex(ZalvevexRepository(app, cacheFileBox, Gson()))
    private val backgroundDataLoader = BackgroundDataLoader(zalvevex)

    private val bitmapCache = BackgroundsDataDownloader(fileBox)
    private val assetBackgroundLoader = AssetBackgroundLoader(segmentationLoader)
    private val remoteBackgroundLoader = DownloadableBackgroundLoader(segmentationLoader, bitmapCache)
    private val customBackgroundLoader = CustomBackgroundLoader(segmentationLoader)

    private val mutableCategories = MutableLiveData<ImageBackgroundViewState>()
    private val categories: LiveData<ImageBackgroundViewState> = mutableCategories

    private val mutableSelectionState = MutableLiveData<SelectionState>()
    private val selectionState: LiveData<SelectionState> = mutableSelectionState

    private val mutableSelectedItem = MutableLiveData<SelectedItemState>()
    private val selectedItem: LiveData<SelectedItemState> = mutableSelectedItem

    /**
     * -1 means no item is selected; both selectItem and onItemLoadedOf compare against this index
     * together with selectedCategoryId.
     */
    private var selectedItemIndex = -1
    private var defaultState = BackgroundItemViewConfiguration()

    private val mutableBackgroundData = MutableLiveData<BackgroundCategoriesState>()

    private val mutablePagerState = MutableLiveData<BackgroundCategoryPagerViewState>()
    private val pagerState: LiveData<BackgroundCategoryPagerViewState> = mutablePagerState

    /**
     * Replaced in init by the id of the category holding the saved background, or by 999999 from
     * getCategoryIdAt when that background is not found.
     */
    private var selectedCategoryId: Int = -99999

    init {
        // Loading resources are filtered out, so only the final resource is mapped into categories
        // on the io thread; the result is then handled on the main thread.
        disposables.add(
            backgroundDataLoader.loadBackgroundData()
                .filter { !it.isLoading() }
                .map { buildCategories(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mutableBackgroundData.value = it
                    // The catalogue must be stored on the line above first, because
                    // findCategoryIndex and getCategoryIdAt read it from mutableBackgroundData.
                    val selectedCategoryIndex = findCategoryIndex(segmentationFragmentSavedState.backgroundId)

                    selectedCategoryId = getCategoryIdAt(selectedCategoryIndex)

                    // The pager starts on the category of the saved background, or index -1 when
                    // there is none or it is not found.
                    mutablePagerState.value = BackgroundCategoryPagerViewState(
                        selectedCategoryIndex,
                        it.categories.map { category ->
                            BackgroundCategoryPagerItemViewState(category.translatedCategoryName, category.categoryId)
                        }
                    )

                    // Restoring runs last so that selectItem can find the category lists that were
                    // just stored.
                    restoreSelection(segmentationFragmentSavedState)
                }
        )
    }

    fun getLoadingState() = loadingState
    fun getBackgroundCategoryItems(): LiveData<ImageBackgroundViewState> = categories
    fun getSelectionState(): LiveData<SelectionState> = selectionState

    fun getSelectedItem() = selectedItem
    fun getPagerState() = pagerState

    /**
     * Null until the catalogue has loaded, or when no category has this id.
     */
    fun getCategoryItems(categoryId: Int) = mutableBackgroundData.value?.categories?.find {
        it.categoryId == categoryId
    }?.backgroundItemViewStateList

    private fun getCategoryIdAt(index: Int): Int {
        // An index of -1 or one past the end gives 999999 instead of throwing.
        return mutableBackgroundData.value?.categories?.getOrNull(index)?.categoryId ?: 999999
    }

    /**
     * Returns the first category that holds the id; if an id appears in categories 0 and 2, the
     * result is 0.
     */
    private fun findCategoryIndex(selectedBackgroundId: String?): Int {
        selectedBackgroundId ?: return -1
        mutableBackgroundData.value?.let {
            it.categories.forEachIndexed { index, backgroundCategoryViewState ->
                if (backgroundCategoryViewState.backgroundItemViewStateList.indexOfFirst {
                        it.backgroundDataModel.backgroundItem.backgroundId == selectedBackgroundId
                    } != -1
                ) {
                    return index
                }
            }
        }

        return -1
    }

    /**
     * Falls back to "Not found" when nothing is selected (index -1), the category is unknown, or
     * the catalogue is not loaded yet.
     */
    fun getSelectedBackgroundId(): String {
        return getCategoryItems(selectedCategoryId)?.getOrNull(selectedItemIndex)?.backgroundDataModel
            ?.backgroundItem?.backgroundId ?: "Not found"
    }

    private fun localizeCategoryName(
        translateCodeList: List<BackgroundCategoryTitle>?,
        defaultTitle: String
    ): String {
        // Chinese titles are picked by region, without falling back to the plain language code
        if (language == "zh") {
            // For example, country "CN" picks "zh-CN", while "HK", "TW" or any other country picks
            // "zh-TW".
            var zhCHCode = "zh-TW"
            if (country == "CN") {
                zhCHCode = "zh-CN"
            }

            return translateCodeList?.find { it.code == zhCHCode }?.name ?: defaultTitle
        }

        // Other languages match the plain code, such as "de"; a null list or no match returns the
        // default title.
        return translateCodeList?.find { it.code == language }?.name ?: defaultTitle
    }

    private fun restoreSelection(segmentationFragmentSavedState: SegmentationFragmentSavedState) {
        if (segmentationFragmentSavedState.backgroundId == null) return
        // A blank saved id also stops the restore, not just a null one.
        if (segmentationFragmentSavedState.backgroundId.isNullOrEmpty()) return

        mutableBackgroundData.value?.categories?.let { categories ->
            var foundItem: BackgroundItemViewState? = null
            var foundCategoryId: Int = -1
            var foundBackgroundIndex: Int = -1
            // The loop does not stop at a hit, so if the id appears in several categories the last
            // one wins, unlike findCategoryIndex.
            categories.forEach { category ->
                val backgroundIndex = category.backgroundItemViewStateList.indexOfFirst {
                    it.backgroundDataModel.backgroundItem.backgroundId ==
                            segmentationFragmentSavedState.backgroundId
                }

                if (backgroundIndex != -1) {
                    foundCategoryId = category.categoryId
                    foundItem = category.backgroundItemViewStateList.getOrNull(backgroundIndex)
                    foundBackgroundIndex = backgroundIndex
                }
            }

            foundItem?.let {
                // Passing true marks the published selection state as a restore and keeps the
                // loading flag off for a custom item.
                selectItem(foundCategoryId, foundBackgroundIndex, it, true)

                // Runs for any restored item, not only the custom one, and does nothing when no
                // cropped path was saved.
                onCustomBackgroundAlreadySelected(segmentationFragmentSavedState.customBgCroppedPath)
            }
        }
    }

    fun isSelectionFlagSet(): Boolean {
        // Reports whether the latest selection state came from restoring; false before any
        // selection has been made.
        return selectionState.value?.isRestore ?: false
    }

    fun hideLoading() {
        loadingState.value = false
    }

    /**
     * Each BackgroundResult the loader emits is passed to onItemLoadedOf on the main thread;
     * onItemLoadedOf checks isCompleted, so results that are not yet complete also refresh the
     * list.
     */
    private fun loadAssetBackground(imageBackgroundItemViewState: ImageBackgroundItemViewState) {
        disposables.add(
            assetBackgroundLoader.loadBackground(imageBackgroundItemViewState.backgroundDataModel.backgroundItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onItemLoadedOf(it)
                }
        )
    }

    private fun loadCustomBackground(customBackgroundItemViewState: CustomBackgroundItemViewState) {
        disposables.add(
            customBackgroundLoader.loadBackground(customBackgroundItemViewState.backgroundDataModel.backgroundItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onItemLoadedOf(it)
                }
        )
    }

    private fun loadRemoteBackground(imageBackgroundItemViewState: ImageBackgroundItemViewState) {
        disposables.add(
            remoteBackgroundLoader.loadBackground(imageBackgroundItemViewState.backgroundDataModel.backgroundItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onItemLoadedOf(it)
                }
        )
    }

    override fun onCleared() {
        // Subscriptions are cleared first so that no callback runs against the destroyed file box
        // or Zalvevex.
        disposables.clear()
        fileBox.destroy()
        zalvevex.release()
        super.onCleared()
    }

    private fun onItemLoadedOf(backgroundResult: BackgroundResult) {
        // Results for a category that is no longer in the catalogue are dropped.
        val categoryItems = getCategoryItems(backgroundResult.backgroundItem.categoryId) ?: return

        var selectedIndex = -1
        categoryItems.forEachIndexed { index, itemViewState ->
            if (itemViewState.backgroundDataModel.backgroundItem.backgroundId == backgroundResult.backgroundItem.backgroundId) {
                // The result is stored on every item with a matching id, and selectedIndex keeps
                // the last such index, or -1 if none matched.
                itemViewState.setBackgroundLoadResult(backgroundResult)
                selectedIndex = index
            }
        }

        mutableCategories.value = ImageBackgroundViewState(
            backgroundResult.backgroundItem.categoryId,
            selectedIndex,
            categoryItems
        )

        // This guards against stale loads: if the user taps item 3 and then item 5, a completed
        // result for item 3 gives selectedIndex 3 ≠ selectedItemIndex 5, so only the list is
        // refreshed and the selected item is not replaced.
        if (backgroundResult.isCompleted && selectedIndex == selectedItemIndex && selectedCategoryId == backgroundResult.backgroundItem.categoryId) {
            categoryItems.getOrNull(selectedIndex)?.let {
                mutableSelectedItem.value = SelectedItemState(backgroundResult.backgroundItem.categoryId, it)
            }
        }
    }

    fun onCustomBackgroundAlreadySelected(bitmapPath: String?) {
        bitmapPath ?: return
        // Decoding runs on the io thread and the bitmap is applied on the main thread.
        disposables.add(
            Single.fromCallable { BitmapUtils.decodeSampled(1200, bitmapPath) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    applyCustomBitmap(it)
                }, {
                    // Decoding errors are ignored
                })
        )
    }

    private fun applyCustomBitmap(bitmap: Bitmap?) {
        // Only the first category is searched, because buildCategories puts the custom item there;
        // the bitmap is stored on the item of its last load result, so it is not stored if the
        // custom item has never loaded.
        val item = mutableBackgroundData.value?.categories?.firstOrNull()?.backgroundItemViewStateList
            ?.find { it is CustomBackgroundItemViewState }?.let {
                (it as? CustomBackgroundItemViewState)?.getBackgroundLoadResult()?.backgroundItem
            }
        item?.customBitmap = bitmap

        // The custom load runs even when the bitmap could not be stored, and its result reaches
        // observers through onItemLoadedOf.
        mutableBackgroundData.value?.categories?.firstOrNull()?.backgroundItemViewStateList
            ?.find { it is CustomBackgroundItemViewState }?.let {
                loadCustomBackground(it as CustomBackgroundItemViewState)
            }
    }

    fun selectItem(
        categoryId: Int,
        indexInCategory: Int,
        itemViewState: BackgroundItemViewState,
        isFromRestore: Boolean = false
    ) {
        // Tapping the selected image item again is ignored, but a custom item always goes through
        // so it is reloaded each time.
        if (indexInCategory == selectedItemIndex
            && selectedCategoryId == categoryId
            && itemViewState !is CustomBackgroundItemViewState
        ) {
            return
        }

        // The click is logged before the duplicate check can be repeated, so every accepted
        // selection, restores included, sends one analytics event.
        AnalyticsEvents.logBackgroundClicked(itemViewState.backgroundDataModel.backgroundItem.backgroundId.toString())

        // Selection marks are updated before loading starts, so onItemLoadedOf sees the new
        // selectedItemIndex when the result arrives.
        updateSelection(categoryId, indexInCategory, isFromRestore)

        if (itemViewState is ImageBackgroundItemViewState) {
            when (itemViewState.getOrigin()) {
                Origin.ASSET -> {
                    loadAssetBackground(itemViewState)
                }
                Origin.REMOTE -> {
                    loadRemoteBackground(itemViewState)
                }
                else -> {
                }
            }
        } else if (itemViewState is CustomBackgroundItemViewState) {
            loadCustomBackground(itemViewState)
            // The loading flag is raised only for a user tap on the custom item; hideLoading is
            // the only place here that clears it.
            loadingState.value = !isFromRestore
        }
    }

    private fun updateSelection(categoryId: Int, indexInCategory: Int, isRestore: Boolean) {
        // On a category change the old category's selected item is unmarked and a selection state
        // is published for it with new index -1, so its list can redraw without a mark.
        if (selectedCategoryId != categoryId) {
            val oldCategoryItems = getCategoryItems(selectedCategoryId)
            if (oldCategoryItems != null) {
                val selectedIndexInCategory = oldCategoryItems.indexOfFirst { it.isSelected() }

                oldCategoryItems.getOrNull(selectedIndexInCategory)?.setSelected(false)

                mutableSelectionState.value = SelectionState(
                    selectedCategoryId,
                    ImageBackgroundViewState(
                        categoryId,
                        -1,
                        oldCategoryItems
                    ),
                    selectedIndexInCategory,
                    -1,
                    false
                )
            }
        }

        // The new category id is kept even when its items cannot be found, in which case
        // selectedItemIndex stays unchanged.
        selectedCategoryId = categoryId

        val categoryItems = getCategoryItems(categoryId) ?: return
        // The previous index is read before the marks are rewritten; for example, with item 2
        // marked and item 4 tapped, the state carries 2 as old and 4 as new.
        val selectedIndexInCategory = categoryItems.indexOfFirst { it.isSelected() }

        selectedItemIndex = indexInCategory

        categoryItems.forEachIndexed { index, itemViewState ->
            itemViewState.setSelected(index == indexInCategory)
            // Choosing an item also clears its "new" flag on the shared background item.
            if (index == indexInCategory) itemViewState.backgroundDataModel.backgroundItem.setNew(false)
        }

        mutableSelectionState.value = SelectionState(
            categoryId, ImageBackgroundViewState(
                categoryId,
                -1,
                categoryItems
            ),
            selectedIndexInCategory,
            selectedItemIndex,
            isRestore
        )
    }

    private fun buildCategories(it: Resource<BackgroundResponse>): BackgroundCategoriesState {
        val allCategories = ArrayList<BackgroundCategoryItemViewState>()
        // Null data, such as an error resource, gives an empty category list.
        it.data?.categories?.let {
            var isBackgroundSelected = false

            for (category in it) {
                val categoryTitle = localizeCategoryName(
                    category.backgroundCategoryTitleTranslates,
                    category.name ?: ""
                )

                val categoryId = category.id

                val categoryItems = ArrayList<BackgroundItemViewState>()

                // Only the first category starts with the custom background item
                if (!isBackgroundSelected) {
                    // The custom item takes the id of the first category, which matches the
                    // category that onItemLoadedOf and applyCustomBitmap look in.
                    categoryItems.add(
                        CustomBackgroundItemViewState(
                            BackgroundDataModel.createCustomBackground(category.id),
                            null,
                            false,
                            defaultState
                        )
                    )
                    isBackgroundSelected = true
                }

                // A category with null backgrounds keeps only the custom item, if it is the first
                // category, or else stays empty.
                val backgroundItems = category.backgrounds?.map { item ->
                    ImageBackgroundItemViewState(
                        BackgroundDataModel(item, item.origin),
                        null,
                        false,
                        defaultState
                    )
                }
                categoryItems.addAll(backgroundItems.orEmpty())

                allCategories.add(
                    BackgroundCategoryItemViewState(
                        translatedCategoryName = categoryTitle,
                        categoryId = categoryId,
                        backgroundItemViewStateList = categoryItems
                    )
                )
            }
        }

        return BackgroundCategoriesState(allCategories)
    }
}
