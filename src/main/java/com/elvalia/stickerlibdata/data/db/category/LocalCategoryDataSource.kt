/*
 * Wraps the category DAO for callers: reads pass straight through, as a Flowable for the full list
 * and as blocking calls for one id and for the count, while writes are wrapped in Completables so
 * the database work runs only when one is subscribed.
 */
package com.elvalia.stickerlibdata.data.db.category

import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class LocalCategoryDataSource(private val stickerCategoryDao: StickerCategoryDao) {

    /**
     * get sticker categories from categoryDao
     */
    fun getStickerCategories(): Flowable<List<StickerCategoryEntity>> = stickerCategoryDao.getStickerCategories()

    /**
     * get a sticker category with id
     */
    fun getStickerCategory(categoryId: String): List<StickerCategoryEntity> {
        return stickerCategoryDao.getCategory(categoryId)
    }

    /**
     * save all categories from list
     */
    fun saveStickerCategories(stickerCategories: List<StickerCategoryEntity>): Completable {
        // The clear-and-insert runs on whatever thread subscribes, since no scheduler is set here;
        // an exception thrown by the DAO reaches the subscriber as onError, and onComplete is then
        // skipped.
        return CompletableCreate {
            stickerCategoryDao.clearAndInsertCategories(stickerCategories)
            it.onComplete()
        }
    }

    /**
     * save single category
     */
    fun saveStickerCategory(stickerCategory: StickerCategoryEntity): Completable {
        // The subscribeOn below moves this insert onto the IO scheduler at subscription time.
        return CompletableCreate {
            stickerCategoryDao.insertCategory(stickerCategory)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    fun isCategoriesEmpty(): Boolean {
        // An empty table gives a count of 0, so this returns true.
        return stickerCategoryDao.getCategoryCount() <= 0
    }
}
