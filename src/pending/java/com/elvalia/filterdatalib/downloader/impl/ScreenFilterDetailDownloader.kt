package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileRequest
import com.elvalia.filebox.core.TextEditorState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import filterdata.LoadingState
import ixvatec.FilterDetailDownloader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Handles only ScreenFilterModel; the cast in downloadScreenFilter relies on canHandle.
 */
class ScreenFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is ScreenFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create { emitter ->
            downloadScreenFilter(baseFilterModel, emitter)
        }
    }

    private fun downloadScreenFilter(
        baseFilterModel: BaseFilterModel,
        emitter: ObservableEmitter<BaseFilterModel>
    ) {
        val screenFilterModelSS = baseFilterModel as ScreenFilterModel

        // Bundled filters are already available locally
        if (screenFilterModelSS.origin == Origin.ASSET) {
            // Asset filters need no download: one Success emission, then completion.
            screenFilterModelSS.filterLoadingState = LoadingState.Success
            emitter.onNext(screenFilterModelSS)
            emitter.onComplete()
            return
        }


        // The subscription returned here is not kept, so disposing the emitter does not cancel the
        // download.
        fileBox.download(
            FileRequest(screenFilterModelSS.filterScreenPath)
        ).subscribe { result ->
            when (result) {
                is TextEditorState.Started -> {
                    // The only progress value emitted is 0.0f, at Started.
                    screenFilterModelSS.filterLoadingState = LoadingState.Loading(0.0f)
                    emitter.onNext(screenFilterModelSS)
                }

                is TextEditorState.Success -> {
                    screenFilterModelSS.filterLoadingState = LoadingState.Success
                    // filterScreenFilePath is set only here, on a successful download.
                    screenFilterModelSS.filterScreenFilePath = result.file.localPath
                    emitter.onNext(screenFilterModelSS)
                    emitter.onComplete()
                }

                is TextEditorState.Failure -> {
                    // Failure is delivered as a state on the model and the stream completes
                    // normally.
                    screenFilterModelSS.filterLoadingState = LoadingState.Error(
                        result.error
                    )

                    emitter.onNext(screenFilterModelSS)
                    emitter.onComplete()
                }
            }
        }
    }
}
