package com.elvalia.stickerlibdata.data.db.category

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import io.reactivex.Flowable

abstract class StickerCategoryDao {

    /**
     * select all sticker categories
     */
    abstract fun getStickerCategories(): Flowable<List<StickerCategoryEntity>>

    /**
     * select category for selected id
     */
    abstract fun getCategory(categoryId: String): List<StickerCategoryEntity>

    /**
     * insert sticker category list to entity
     */
    abstract fun insertCategories(stickerCategories: List<StickerCategoryEntity>)

    /**
     * insert single sticker category to entity
     */
    abstract fun insertCategory(stickerCategory: StickerCategoryEntity)

    /**
     * insert categories of downloaded market items
     */
    abstract fun insertDownloadedMarketCategories(stickerCategories: List<StickerCategoryEntity>)

    /**
     * delete all local categories
     */
    abstract fun clearStickerCategories()

    /**
     * get categories count to check if empty or not
     */
    abstract fun getCategoryCount(): Int

    /**
     * get downloaded sticker market items from database
     */
    abstract fun getDownloadedStickerMarketEntities(): List<StickerMarketEntity>

    /**
     * to clear old categories and insert new categories in single transaction
     */
    open fun clearAndInsertCategories(stickerCategories: List<StickerCategoryEntity>) {
        // Clearing first drops every category, including those of downloaded market items, so the
        // next two steps must follow in this order to restore them.
        clearStickerCategories()
        insertCategories(stickerCategories)

        // Downloaded market items carry their own category entity; writing them back after the
        // clear keeps those categories even when the new list omits them.
        val downloadedCategories =
            getDownloadedStickerMarketEntities().map { it.getStickerCategoryEntity() }
        insertDownloadedMarketCategories(downloadedCategories)
    }
}
