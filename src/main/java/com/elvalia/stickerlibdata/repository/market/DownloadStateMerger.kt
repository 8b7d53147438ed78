/*
 * Sets each market entity's isDownloaded flag according to whether its collectionId appears in a
 * list of ids, acting as an RxJava BiFunction.
 */
package com.elvalia.stickerlibdata.repository.market

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import io.reactivex.functions.BiFunction

class DownloadStateMerger :
    BiFunction<List<StickerMarketEntity>, List<Int>, List<StickerMarketEntity>> {
    override fun apply(
        t: List<StickerMarketEntity>,
        u: List<Int>
    ): List<StickerMarketEntity> {
        // onEach changes the entities in place and returns the same list.
        return t.onEach { stickerMarketEntity ->
            stickerMarketEntity.isDownloaded = u.contains(stickerMarketEntity.collectionId)
        }
    }
}
