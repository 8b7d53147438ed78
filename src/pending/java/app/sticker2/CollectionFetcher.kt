/*
 * A one-argument callback that fetches a sticker collection from the remote data source. It passes
 * that fetch to e_2 together with a FetchErrorHandler, which shares the same repository, market
 * entity and counter.
 */
package app.sticker2

import app.functions.UnaryCallback
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.telriro.ads.fullscreen.interstitial.admob.FetchErrorHandler
import io.reactivex.internal.operators.single.e_2
import kotlin.jvm.internal.Ref

internal class CollectionFetcher(
    val repository: StickerRepositoryDependencies,
    val marketEntity: StickerMarketEntity,
    val countRef: Ref.IntRef,
) : UnaryCallback {
    /**
     * The argument must be a CollectionMetadata; any other type makes the cast throw a
     * ClassCastException before any fetch starts.
     */
    override operator fun invoke(collectionMetadata: Any): Any? {
        return e_2(
            repository
                .remoteCollectionDataSource
                .fetchCollection(collectionMetadata as CollectionMetadata),
            FetchErrorHandler(
                repository = repository,
                marketEntity = marketEntity,
                countRef = countRef,
            )
        )
    }
}
