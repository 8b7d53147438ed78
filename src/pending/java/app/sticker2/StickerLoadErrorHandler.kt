/*
 * Stores an ERROR fetching state for the market group when sticker loading fails. It carries the
 * shared count so far, a total of 0 and the cause.
 */
package app.sticker2

import app.functions.UnaryCallback
import app.market.FetchingData
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import kotlin.jvm.internal.Ref

internal class StickerLoadErrorHandler(
    val repository: StickerRepositoryDependencies,
    val marketEntity: StickerMarketEntity,
    val countRef: Ref.IntRef,
) : UnaryCallback {
    override operator fun invoke(throwable: Any) {
        // The argument is cast to Throwable while the Resource is built. Any other type throws a
        // ClassCastException, and nothing is stored.
        repository.stickerStore.putFetchingData(
            marketEntity.marketGroupId,
            Resource(
                Status.ERROR,
                FetchingData(
                    marketEntity.marketGroupId,
                    countRef.element,
                    0,
                ),
                throwable as Throwable
            )
        )
    }
}
