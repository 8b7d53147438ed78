/*
 * Downloads the two extra inputs of a three-input filter, front and back, in one FileBox batch,
 * and reports progress as states of the model. Asset-origin models complete at once with Empty.
 * Remote models first emit Ready immediately and then start the batch. The batch response either
 * fills both local file paths and ends with Empty, or ends with FilterError. Progress responses
 * are ignored.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import app.filter4.FilterState
import downloader.FilterDetailDownloader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ThreeInputFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is ThreeInputFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create { emitter ->
            downloadThreeInputFilter(baseFilterModel, emitter)
        }
    }

    private fun downloadThreeInputFilter(
        baseFilterModel: BaseFilterModel,
        emitter: ObservableEmitter<BaseFilterModel>
    ) {
        // Requires canHandle to have matched ThreeInputFilterModel. Otherwise the cast throws, and
        // the exception goes to onError.
        val threeInputFilter = baseFilterModel as ThreeInputFilterModel

        // Bundled filters are already available locally
        if (threeInputFilter.origin == Origin.ASSET) {
            threeInputFilter.filterLoadingState = FilterState.Empty
            emitter.onNext(threeInputFilter)
            emitter.onComplete()
            return
        }

        // Unlike the single-file downloaders, Ready is emitted before any FileBox response. It is
        // not tied to a Started event.
        threeInputFilter.filterLoadingState = FilterState.Ready()
        emitter.onNext(threeInputFilter)

        // The request list holds frontInputPath first and backInputPath second. The success branch
        // matches records by url rather than by list position.
        fileBox.downloadMultiple(
            FileBoxMultiRequest(
                arrayListOf(
                    FileBoxRequest(
                        url = threeInputFilter.frontInputPath
                    ),
                    FileBoxRequest(
                        url = threeInputFilter.backInputPath
                    )
                )
            )
        ).subscribe { response ->
            when (response) {
                is FileBoxMultiResponse.Success -> {
                    // Match each downloaded file back to its input by source url
                    response.data.forEach { data ->
                        if (data.record.url == threeInputFilter.frontInputPath) {
                            // If frontInputPath equals backInputPath, every record takes this
                            // branch and backInputFilePath is never assigned. A record whose url
                            // matches neither path is skipped, and that file path keeps its
                            // earlier value.
                            threeInputFilter.frontInputFilePath = data.record.originalFilePath
                        } else if (data.record.url == threeInputFilter.backInputPath) {
                            threeInputFilter.backInputFilePath = data.record.originalFilePath
                        }
                    }

                    // Empty is set after the loop whether or not both paths were matched.
                    // Subscribers cannot tell from the state alone that a file path was left
                    // unset.
                    threeInputFilter.filterLoadingState = FilterState.Empty
                    emitter.onNext(threeInputFilter)
                    emitter.onComplete()
                }

                is FileBoxMultiResponse.Progress -> Unit

                is FileBoxMultiResponse.Error -> {
                    // The batch error is wrapped in the model state and followed by completion.
                    // The Observable returned by download always ends normally for remote
                    // failures.
                    threeInputFilter.filterLoadingState = FilterState.FilterError(
                        response.error
                    )

                    emitter.onNext(threeInputFilter)
                    emitter.onComplete()
                }
            }
        }
    }
}
