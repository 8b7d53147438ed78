/*
 * Clears the category, collection and market tables in one Completable; nothing runs until it is
 * subscribed, and it completes after the third clear.
 */
@file:JvmName("DBServiceLocatorKt")

package com.elvalia.stickerlibdata.data.db

import io.reactivex.Completable

fun StickerKeyboardDatabase.clearStickerDatabase(): Completable {
    return Completable.create { emitter ->
        stickerCategoryDao.clearStickerCategories()
        stickerCollectionDao.clearStickerCollections()
        stickerMarketDao.clearStickerMarketEntities()
        emitter.onComplete()
    }
}
