/*
 * Publishes a SUCCESS fetching state for one market group, reporting the shared download counter
 * against the collection's sticker count.
 */
package app.sticker2

import app.actions.Action2
import app.market.FetchingData
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import kotlin.jvm.internal.Ref

internal class CollectionSuccessTask(
    val collection: StickerCollectionEntity,
    val marketEntity: StickerMarketEntity,
    val repository: StickerRepositoryDependencies,
    val countRef: Ref.IntRef,
) : Action2 {
    /**
     * countRef is read here, not changed. It is the counter DownloadProgressHandler increments, so
     * after all 12 stickers of a 12-sticker collection the stored state reads 12 of 12.
     */
    override fun run() {
        repository.stickerStore.putFetchingData(
            marketEntity.marketGroupId,
            Resource(
                Status.SUCCESS,
                FetchingData(
                    marketEntity.marketGroupId,
                    countRef.element,
                    collection.collectionStickers.size,
                ),
                null
            )
        )
    }
}
