package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileRequest
import com.elvalia.filebox.core.TextEditorState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import filterdata.LoadingState
import ixvatec.FilterDetailDownloader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Handles only LookUpFilterModel; any other model would fail the cast in downloadLookUpFilter.
 */
class LookUpFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is LookUpFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create { emitter ->
            downloadLookUpFilter(baseFilterModel, emitter)
        }
    }

    private fun downloadLookUpFilter(
        baseFilterModel: BaseFilterModel,
        emitter: ObservableEmitter<BaseFilterModel>
    ) {

        // Safe only because canHandle limits this downloader to LookUpFilterModel.
        val lookUpFilter = baseFilterModel as LookUpFilterModel

        // Bundled filters are already available locally
        if (lookUpFilter.origin == Origin.ASSET) {
            // Asset filters emit one Success and complete without touching FileBox.
            lookUpFilter.filterLoadingState = LoadingState.Success
            emitter.onNext(lookUpFilter)
            emitter.onComplete()
            return
        }

        // The inner FileBox subscription is not tied to the emitter, so disposing downstream does
        // not cancel it.
        fileBox.download(FileRequest(lookUpFilter.filterLutPath)).subscribe { result ->

            when (result) {
                is TextEditorState.Started -> {
                    // Started always reports progress 0.0f; no further progress values are
                    // emitted.
                    lookUpFilter.filterLoadingState = LoadingState.Loading(0.0f)
                    emitter.onNext(lookUpFilter)
                }

                is TextEditorState.Success -> {
                    // The state is set before filterLutFilePath, but both are set before onNext,
                    // so subscribers see both.
                    lookUpFilter.filterLoadingState = LoadingState.Success
                    lookUpFilter.filterLutFilePath = result.file.localPath
                    emitter.onNext(lookUpFilter)
                    emitter.onComplete()
                }

                is TextEditorState.Failure -> {
                    // Failure ends the stream with onComplete, not onError; callers must read
                    // filterLoadingState.
                    lookUpFilter.filterLoadingState = LoadingState.Error(
                        result.error
                    )

                    emitter.onNext(lookUpFilter)
                    emitter.onComplete()
                }
            }
        }
    }
}
