/*
 * Replays the stored fetching state of one market to each subscriber, then forwards later store
 * changes whose data names that market.
 */
package app.market

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableFilter
import app.result.Resource

/**
 * Emits the stored fetching data of one market, then every later change for that market.
 */
class EventFetcher(
    val fetchingDataStore: FetchingDataStore,
    val marketId: String,
) : ObservableOnSubscribe<Resource<FetchingData>> {
    override fun subscribe(emitter: ObservableEmitter<Resource<FetchingData>>) {
        // Entries are keyed by market id, so at most one stored resource is emitted first.
        fetchingDataStore.entries
            .filterKeys { it == marketId }
            .forEach { entry -> emitter.onNext(entry.value) }

        // Setting the change subscription as the emitter's disposable ends it when the subscriber
        // disposes, and resources with null data never pass the filter.
        emitter.setDisposable(
            ObservableFilter(fetchingDataStore.changes) { it.data?.marketId == marketId }
                .subscribe { emitter.onNext(it) }
        )
    }
}
