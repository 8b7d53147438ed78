/*
 * Accepts only tone curve filter models. Fetching wraps a tone curve subscription, given the
 * config and the model, in a stream that starts its work each time it is subscribed.
 */
package app.filters

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import download.cache.ImageFilterConfig
import filter.data.FilterSource
import io.reactivex.Observable

class ToneCurveFilterHandler(val source: ImageFilterConfig) : FilterSource {

    override fun accepts(filterModel: BaseFilterModel): Boolean {
        return filterModel is ToneCurveFilterModel
    }

    override fun fetchFilter(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create(ToneCurveSubscription(source, baseFilterModel))
    }
}
