/*
 * Resolves the file for a screen filter model and publishes each loading state as an item of an
 * Observable. Asset-origin models need no download and complete immediately with Empty. Otherwise
 * FileBox responses are mapped: Started to Ready, Success to Empty plus the local path, Error to
 * FilterError. The stream ends after either of the last two.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import app.filter4.FilterState
import downloader.FilterDetailDownloader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ScreenFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is ScreenFilterModel
    }

    /**
     * Work happens per subscription. The emitter is passed down so the FileBox callback can emit
     * into this stream.
     */
    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create { emitter ->
            downloadScreenFilter(baseFilterModel, emitter)
        }
    }

    private fun downloadScreenFilter(
        baseFilterModel: BaseFilterModel,
        emitter: ObservableEmitter<BaseFilterModel>
    ) {
        // Depends on canHandle having accepted the model. A mismatched subtype throws here, and
        // the exception surfaces through onError.
        val screenFilterModel = baseFilterModel as ScreenFilterModel

        // Bundled filters are already available locally
        if (screenFilterModel.origin == Origin.ASSET) {
            screenFilterModel.filterLoadingState = FilterState.Empty
            emitter.onNext(screenFilterModel)
            emitter.onComplete()
            return
        }


        // The request uses filterScreenPath. The result is stored in the separate
        // filterScreenFilePath field, so the source location is left unchanged.
        fileBox.get(
            FileBoxRequest(screenFilterModel.filterScreenPath)
        ).subscribe { result ->
            when (result) {
                is FileBoxResponse.Started -> {
                    screenFilterModel.filterLoadingState = FilterState.Ready()
                    emitter.onNext(screenFilterModel)
                }

                is FileBoxResponse.Success -> {
                    screenFilterModel.filterLoadingState = FilterState.Empty
                    // originalFilePath from the FileBox record becomes the path later code reads
                    // for this screen filter.
                    screenFilterModel.filterScreenFilePath = result.record.originalFilePath
                    emitter.onNext(screenFilterModel)
                    emitter.onComplete()
                }

                is FileBoxResponse.Error -> {
                    // Errors are emitted as a normal item and then completed. The stream's onError
                    // is never used for fetch failures.
                    screenFilterModel.filterLoadingState = FilterState.FilterError(
                        result.throwable
                    )

                    emitter.onNext(screenFilterModel)
                    emitter.onComplete()
                }
                else -> Unit
            }
        }
    }
}
