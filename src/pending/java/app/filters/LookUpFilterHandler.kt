/*
 * Handles only lookup filter models. Fetching returns a stream that hands the image filter config
 * and the model to a lookup subscription, which RxJava runs on each subscribe.
 */
package app.filters

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import download.cache.ImageFilterConfig
import filter.data.FilterSource
import io.reactivex.Observable

class LookUpFilterHandler(val source: ImageFilterConfig) : FilterSource {

    override fun accepts(filterModel: BaseFilterModel): Boolean {
        return filterModel is LookUpFilterModel
    }

    override fun fetchFilter(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create(LookUpSubscription(source, baseFilterModel))
    }
}
