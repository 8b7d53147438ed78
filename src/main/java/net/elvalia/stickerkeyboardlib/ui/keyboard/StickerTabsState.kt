/*
 * tabs is computed once, at construction, from the resource's data and is empty when that data is
 * null. shouldSkip and getNewCollectionIds both read from it.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCategory

/**
 * The keyboard's tabs, one per sticker category in the order given; a tab whose category id is in
 * newCategoryIds shows the new badge.
 */
class StickerTabsState(
    val stickerCategories: Resource<List<StickerCategory>>,
    val newCategoryIds: List<String>,
    val isUserPro: Boolean
) {

    /**
     * A loading or error resource that still carries data builds tabs too; rejecting it is left to
     * shouldSkip.
     */
    val tabs: List<KeyboardTab> = stickerCategories.data.orEmpty().map { category ->
        KeyboardTab(category, newCategoryIds.contains(category.categoryId))
    }

    /** Only a successful result replaces the tabs on screen. */
    fun shouldSkip(): Boolean = stickerCategories.status != Status.SUCCESS

    /** The ids of the new collections of the tab at position. */
    fun getNewCollectionIds(position: Int): List<Int> {
        // An out-of-range position gives an empty list. Example: metadata ids 3 (new) and 5 (not
        // new) give [3].
        return tabs.getOrNull(position)?.category?.collectionMetadataList.orEmpty()
            .filter { it.isNew }
            .map { it.collectionId }
    }
}

/** One keyboard tab: its category and whether it holds a collection the user has not seen. */
data class KeyboardTab(val category: StickerCategory, val isNew: Boolean)
