/*
 * Wraps the sticker market DAO in RxJava types. Reads come back as the DAO's Flowable. Each write
 * is held in a Completable that runs the blocking insert only when it is subscribed to.
 */
package com.elvalia.stickerlibdata.data.db.market

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.internal.operators.completable.CompletableCreate

class LocalMarketDataSource(private val stickerMarketDao: StickerMarketDao) {
    fun getStickerMarketEntities(): Flowable<List<StickerMarketEntity>> {
        return stickerMarketDao.getStickerMarketEntities()
    }

    fun saveStickerMarketEntities(marketEntities: List<StickerMarketEntity>): Completable {
        // No scheduler is applied to this Completable, so the insert runs on whichever thread
        // subscribes.
        return CompletableCreate {
            stickerMarketDao.insertMarketEntities(marketEntities)
            it.onComplete()
        }
    }

    fun saveStickerMarketEntity(marketEntity: StickerMarketEntity): Completable {
        return CompletableCreate {
            stickerMarketDao.insertMarketEntity(marketEntity)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }
}
