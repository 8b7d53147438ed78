/*
 * Declares the reads, inserts and full clear for the sticker market table; StickerMarketDao_Impl
 * supplies the SQL behind each one.
 */
package com.elvalia.stickerlibdata.data.db.market

import io.reactivex.Flowable

abstract class StickerMarketDao {
    abstract fun getStickerMarketEntities(): Flowable<List<StickerMarketEntity>>

    abstract fun insertMarketEntities(marketEntities: List<StickerMarketEntity>)

    abstract fun insertMarketEntity(marketEntity: StickerMarketEntity)

    abstract fun clearStickerMarketEntities()
}
