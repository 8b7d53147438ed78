/*
 * Implementations pair the two calls: canHandle says whether a model is of their kind, and
 * download emits that model as its files load.
 */
package downloader

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.Observable

/**
 * Gets the files one kind of filter model needs (LUT, curve, blend inputs) and reports the model
 * with its loading state; in no file, written from the downloaders of filterdatalib.
 */
interface FilterDetailDownloader {

    fun canHandle(filterModel: BaseFilterModel): Boolean

    fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel>
}
