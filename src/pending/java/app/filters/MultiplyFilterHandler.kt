/*
 * Claims only multiply filter models. fetchFilter returns a cold stream that runs a multiply
 * subscription, built from the image filter config and the model, anew for every subscriber.
 */
package app.filters

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import download.cache.ImageFilterConfig
import filter.data.FilterSource
import io.reactivex.Observable

class MultiplyFilterHandler(val source: ImageFilterConfig) : FilterSource {

    override fun accepts(filterModel: BaseFilterModel): Boolean {
        return filterModel is MultiplyFilterModel
    }

    override fun fetchFilter(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create(MultiplySubscription(source, baseFilterModel))
    }
}
