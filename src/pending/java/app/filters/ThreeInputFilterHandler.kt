/*
 * Matches only three-input filter models and defers their loading to a three-input subscription
 * over the config and the model. Observable.create invokes that subscription once per subscriber.
 */
package app.filters

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import download.cache.ImageFilterConfig
import filter.data.FilterSource
import io.reactivex.Observable

class ThreeInputFilterHandler(val source: ImageFilterConfig) : FilterSource {

    override fun accepts(filterModel: BaseFilterModel): Boolean {
        return filterModel is ThreeInputFilterModel
    }

    override fun fetchFilter(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create(ThreeInputSubscription(source, baseFilterModel))
    }
}
