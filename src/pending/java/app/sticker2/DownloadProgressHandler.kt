/*
 * Counts one finished download per call and publishes a LOADING fetching state for the market
 * group.
 */
package app.sticker2

import app.functions.UnaryCallback
import app.market.FetchingData
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import kotlin.jvm.internal.Ref

internal class DownloadProgressHandler(
    val collection: StickerCollectionEntity,
    val marketEntity: StickerMarketEntity,
    val repository: StickerRepositoryDependencies,
    val countRef: Ref.IntRef,
) : UnaryCallback {
    override operator fun invoke(myFile: Any) {
        // The increment comes before the state is built, so the first call reports 1 of N, for
        // example 1 of 20 for a 20-sticker collection. The counter is shared by reference with the
        // success and error handlers.
        countRef.element++
        repository.stickerStore.putFetchingData(
            marketEntity.marketGroupId,
            Resource(
                Status.LOADING,
                FetchingData(
                    marketEntity.marketGroupId,
                    countRef.element,
                    collection.collectionStickers.size
                ),
                null
            )
        )
    }
}
