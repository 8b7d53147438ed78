/*
 * Sets the loading state of any filter model to FilterState.Empty and emits that same model once.
 * It accepts every model, so it can serve as a catch-all.
 */
package com.elvalia.filterdatalib.downloader.impl

import io.reactivex.Observable
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import downloader.FilterDetailDownloader
import app.filter4.FilterState

class JustFilterDetailDownloader : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return true
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        baseFilterModel.filterLoadingState = FilterState.Empty
        // Observable.just emits the mutated instance once, then completes.
        return Observable.just(baseFilterModel)
    }
}
