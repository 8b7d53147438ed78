/*
 * Supplies the sticker keyboard with its category tabs and tracks which collections the user has
 * already seen. Category updates from StickerKeyboardRepository become a StickerTabsState,
 * published on the main thread together with the ids of categories holding unseen new collections
 * and the pro flag. selectTab keeps the current position. When the user leaves a tab, its new
 * collections are marked seen in the repository and that position is published so the fragment can
 * hide the tab's badge.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import com.elvalia.adlib.AdNative
import analytics.StickerKeyboardAnalytics
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import appstate.AppStateUtils
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.ui.KeyboardViewModel
import app.result.Resource
import app.sticker3.StickerKeyboardRepository

class StickerKeyboardViewModel(application: Application) : KeyboardViewModel(application) {

    private val stickerRepository = StickerKeyboardRepository.getInstance(application.applicationContext)
    /**
     * A value of -1 means no tab has been selected yet, so the first selectTab call marks nothing
     * seen.
     */
    private var selectedTabPosition = -1

    /**
     * Read once when the view model is created and copied into every published state.
     */
    private val isUserPro = AppStateUtils.isUserPro(application)
    private val stickerListLiveData = MutableLiveData<StickerTabsState>()
    private val selectedTabPositionLiveData = MutableLiveData<Int>()

    init {
        // The subscription is added to the inherited disposables. Repository work runs on the io
        // scheduler, and results are set on the main thread, where LiveData's setValue must be
        // called.
        disposables += stickerRepository.observeCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stickerCategories ->
                val newCategoryIds = collectNewCategoryIds(stickerCategories)
                stickerListLiveData.setValue(StickerTabsState(stickerCategories, newCategoryIds, isUserPro))
            }
    }

    /**
     * A category is listed when at least one of its collections is flagged new and not yet seen;
     * the fold visits every collection without stopping early. For example, collections (new,
     * unseen) and (not new) yield the category's id. Error and loading states produce an empty
     * list.
     */
    private fun collectNewCategoryIds(stickerCategories: Resource<List<StickerCategory>>): List<String> {
        return when (stickerCategories.status) {
            Status.SUCCESS -> stickerCategories.data!!
                .fold(mutableListOf<String>()) { list, stickerCategory ->
                    val categoryId = stickerCategory.categoryId
                    val containsNewCollection = stickerCategory.collectionMetadataList.fold(false) { hasNew, collectionMetadata ->
                        (collectionMetadata.isNew && !collectionMetadata.collectionId.isCollectionSeen()) || hasNew
                    }
                    if (containsNewCollection) list += categoryId
                    list
                }
            Status.ERROR -> mutableListOf()
            Status.LOADING -> mutableListOf()
        }
    }

    /**
     * Scans all tabs without stopping, so if several tabs share the category id the last index
     * wins. Returns -1 when nothing matches or no state has been published.
     */
    fun findCategoryPosition(marketDetail: MarketDetailModel.Sticker): Int {
        var position = -1
        getStickerListLiveData().value?.tabs?.forEachIndexed { index, keyboardTab ->
            if (keyboardTab.category.categoryId == marketDetail.marketItem.categoryId) {
                position = index
            }
        }
        return position
    }

    private fun trackTabSelected(position: Int) {
        getStickerListLiveData().value?.let { stickerTabsState ->
            stickerTabsState.tabs.getOrNull(position)?.let { stickerTab ->
                when (val category = stickerTab.category) {
                    is AssetStickerCategory -> {
                        val categoryName = stickerRepository.getCategoryName(category.categoryId)
                        StickerKeyboardAnalytics.trackCategory(categoryName)
                    }

                    else -> StickerKeyboardAnalytics.trackCategory(
                        category.categoryName.replace("[^A-Za-z0-9]".toRegex(), "_")
                    )
                }
            }
        }
    }

    /**
     * For example, moving from tab 0 to tab 2 marks tab 0's new collections seen, publishes 0,
     * records 2 and tracks tab 2. Selecting 2 again changes nothing and logs nothing.
     */
    fun selectTab(position: Int) {
        if (selectedTabPosition == position)
            return

        if (selectedTabPosition != -1) {
            stickerListLiveData.value?.getNewCollectionIds(selectedTabPosition)?.forEach { collectionId ->
                collectionId.markCollectionSeen()
            }
            selectedTabPositionLiveData.setValue(selectedTabPosition)
        }
        selectedTabPosition = position

        trackTabSelected(position)
    }

    /**
     * The keyboard's native ad, which its ad page (StickerNativeAdFragment) loads and shows. No
     * file makes one for the keyboard: the page finds none, its no-ad path.
     */
    fun getAdNative(): AdNative? = null

    fun getSelectedTabLiveData(): LiveData<Int> = selectedTabPositionLiveData

    fun getStickerListLiveData(): LiveData<StickerTabsState> = stickerListLiveData

    /**
     * Collection ids are Ints, and these extensions read and write their seen flag in the
     * repository.
     */
    private fun Int.isCollectionSeen(): Boolean = stickerRepository.isNewCollectionSeen(this)

    private fun Int.markCollectionSeen() = stickerRepository.markCollectionSeen(this)
}
