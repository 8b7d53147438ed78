/*
 * Records an ERROR fetching state for a market group. It keeps the current download count and the
 * throwable, so observers can see how far the fetch got.
 */
package app.sticker2

import app.functions.UnaryCallback
import app.market.FetchingData
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import kotlin.jvm.internal.Ref

internal class MarketErrorHandler(
    val repository: StickerRepositoryDependencies,
    val marketEntity: StickerMarketEntity,
    val countRef: Ref.IntRef,
) : UnaryCallback {
    override operator fun invoke(throwable: Any) {
        // The argument must be a Throwable or this cast throws. The total is reported as 0 rather
        // than a collection size.
        val err = throwable as Throwable
        repository.stickerStore.putFetchingData(
            marketEntity.marketGroupId,
            Resource(
                Status.ERROR,
                FetchingData(
                    marketEntity.marketGroupId,
                    countRef.element,
                    0,
                ),
                err
            )
        )
    }
}
