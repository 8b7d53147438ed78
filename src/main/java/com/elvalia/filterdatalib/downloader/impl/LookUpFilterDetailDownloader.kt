/*
 * Resolves a lookup filter's LUT file and reports progress as a stream of loading states. Bundled
 * models finish at once; other models are fetched through FileBox. A caller checks canHandle and
 * then subscribes to download. Each subscription runs the work again and re-emits the same mutated
 * model instance at every change. A failed fetch arrives as an ordinary item followed by
 * completion, never through onError.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import app.filter4.FilterState
import downloader.FilterDetailDownloader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class LookUpFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is LookUpFilterModel
    }

    /**
     * Nothing runs until a subscriber arrives. If the create block throws, for example on a failed
     * cast, RxJava routes that exception to the subscriber's onError.
     */
    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create { emitter ->
            downloadLookUpFilter(baseFilterModel, emitter)
        }
    }

    private fun downloadLookUpFilter(
        baseFilterModel: BaseFilterModel,
        emitter: ObservableEmitter<BaseFilterModel>
    ) {

        // Relies on canHandle having returned true for this model. Any other subtype makes this
        // cast throw.
        val lookUpFilter = baseFilterModel as LookUpFilterModel

        // Bundled filters are already available locally
        if (lookUpFilter.origin == Origin.ASSET) {
            lookUpFilter.filterLoadingState = FilterState.Empty
            emitter.onNext(lookUpFilter)
            emitter.onComplete()
            return
        }

        // Started leaves the stream open. A subscriber therefore sees Ready first, then Empty with
        // filterLutFilePath set, or FilterError. Any other response type is dropped by the else
        // branch.
        fileBox.get(FileBoxRequest(lookUpFilter.filterLutPath)).subscribe { result ->

            when (result) {
                is FileBoxResponse.Started -> {
                    lookUpFilter.filterLoadingState = FilterState.Ready()
                    emitter.onNext(lookUpFilter)
                }

                is FileBoxResponse.Success -> {
                    lookUpFilter.filterLoadingState = FilterState.Empty
                    lookUpFilter.filterLutFilePath = result.record.originalFilePath
                    emitter.onNext(lookUpFilter)
                    emitter.onComplete()
                }

                is FileBoxResponse.Error -> {
                    // The throwable is wrapped in the state rather than passed to onError, so the
                    // outer Observable always completes normally once the fetch ends.
                    lookUpFilter.filterLoadingState = FilterState.FilterError(
                        result.throwable
                    )

                    emitter.onNext(lookUpFilter)
                    emitter.onComplete()
                }
                else -> Unit
            }
        }
    }
}
