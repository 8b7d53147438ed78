/*
 * Produces loading states for a multiply filter whose single file lives at filterMultiplyPath.
 * Subscribing to download starts the work. Asset-origin models emit Empty and complete without any
 * fetch. Remote models emit the same model object several times, changing filterLoadingState and,
 * on success, filterMultiplyFilePath between emissions. Failures are reported inside the model,
 * followed by onComplete.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import app.filter4.FilterState
import downloader.FilterDetailDownloader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Meant to be chosen from a set of FilterDetailDownloader instances through canHandle. It keeps no
 * state of its own apart from the FileBox.
 */
class MultiplyFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is MultiplyFilterModel
    }

    /**
     * The returned Observable is cold. Two subscriptions start two separate FileBox requests and
     * mutate the same model from both.
     */
    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create { emitter ->
            downloadMultiplyFilter(baseFilterModel, emitter)
        }
    }

    private fun downloadMultiplyFilter(
        baseFilterModel: BaseFilterModel,
        emitter: ObservableEmitter<BaseFilterModel>
    ) {
        // If canHandle was skipped and the model is another subtype, this cast throws.
        // Observable.create then turns the exception into onError.
        val multiplyFilterModel = baseFilterModel as MultiplyFilterModel

        // Bundled filters are already available locally
        if (multiplyFilterModel.origin == Origin.ASSET) {
            multiplyFilterModel.filterLoadingState = FilterState.Empty
            emitter.onNext(multiplyFilterModel)
            emitter.onComplete()
            return
        }

        // A remote model typically yields two items: Ready on Started, then Empty or FilterError.
        // Responses other than these three are ignored and keep the stream open.
        fileBox.get(FileBoxRequest(multiplyFilterModel.filterMultiplyPath))
            .subscribe { result ->
                when (result) {
                    is FileBoxResponse.Started -> {
                        multiplyFilterModel.filterLoadingState = FilterState.Ready()
                        emitter.onNext(multiplyFilterModel)
                    }

                    is FileBoxResponse.Success -> {
                        multiplyFilterModel.filterLoadingState = FilterState.Empty
                        // The local path is written before onNext, so subscribers reading the
                        // model at the Empty emission already see the downloaded file.
                        multiplyFilterModel.filterMultiplyFilePath = result.record.originalFilePath
                        emitter.onNext(multiplyFilterModel)
                        emitter.onComplete()
                    }

                    is FileBoxResponse.Error -> {
                        // The throwable becomes part of the state, and completion follows.
                        // Subscribers must inspect filterLoadingState to detect failure.
                        multiplyFilterModel.filterLoadingState = FilterState.FilterError(
                            result.throwable
                        )

                        emitter.onNext(multiplyFilterModel)
                        emitter.onComplete()
                    }
                    else -> Unit
                }
            }
    }
}
