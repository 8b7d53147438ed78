/*
 * Serves only screen filter models and returns a stream whose emissions come from a screen
 * subscription built with the config and the model. Nothing runs until the stream is subscribed.
 */
package app.filters

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import download.cache.ImageFilterConfig
import filter.data.FilterSource
import io.reactivex.Observable

class ScreenFilterHandler(val source: ImageFilterConfig) : FilterSource {

    override fun accepts(filterModel: BaseFilterModel): Boolean {
        return filterModel is ScreenFilterModel
    }

    override fun fetchFilter(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create(ScreenSubscription(source, baseFilterModel))
    }
}
