package com.elvalia.filterdatalib.downloader.impl

import cn.Observable
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import ixvatec.FilterDetailDownloader
import xd.LoadingState

/**
 * Fallback downloader: canHandle accepts every model, so it belongs last among the downloaders
 * tried.
 */
class JustFilterDetailDownloader : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return true
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // The state is set when download is called, before anyone subscribes.
        baseFilterModel.filterLoadingState = LoadingState.Completed
        return Observable.just(baseFilterModel)
    }
}
