package com.elvalia.fentenix.magiclibdata.data.local.market

import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.ObservableEmitter

/**
 * Callback which propagates single RxJava emitter with List<MagicItem> for [MarketLocalDataSource]
 */
class MarketItemsEmitCallback(private val emitter: ObservableEmitter<List<MagicItem>>) : (List<MagicItem>) -> Unit {

    /**
     * Emits exactly one list, then completes, so the Observable acts like a single-value source.
     */
    override fun invoke(list: List<MagicItem>) {
        emitter.onNext(list)
        emitter.onComplete()
    }

}
