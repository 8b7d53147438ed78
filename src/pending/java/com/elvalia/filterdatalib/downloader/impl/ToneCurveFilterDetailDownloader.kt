package com.elvalia.filterdatalib.downloader.impl

import cn.Observable
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileRequest
import com.elvalia.filebox.core.TextEditorState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import ixvatec.FilterDetailDownloader
import xd.LoadingState

/**
 * Resolves tone-curve filters: asset filters complete at once, others fetch the curve file through
 * fileBox before completing.
 */
class ToneCurveFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is ToneCurveFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {

        return Observable.create { emitter ->

            val filterModel = baseFilterModel as ToneCurveFilterModel
            // Asset filters ship with the app, so no download runs and the model is marked
            // Completed straight away.
            if (filterModel.origin === Origin.ASSET) {
                filterModel.filterLoadingState = LoadingState.Completed
                emitter.onNext(filterModel)
                emitter.onComplete()
                return@create
            }

            // The inner subscription is not tied to the emitter, so disposing the returned
            // Observable does not stop this download.
            fileBox.download(FileRequest(filterModel.filterCurvePath)).subscribe { textEditorState: TextEditorState ->

                when (textEditorState) {
                    is TextEditorState.Failure -> {
                        filterModel.filterLoadingState = LoadingState.Error(textEditorState.exception)
                        emitter.onNext(filterModel)
                        emitter.onComplete()
                    }
                    is TextEditorState.Progress -> {
                        // Progress always reports 0f; the model only tells subscribers that
                        // loading is under way, not how far.
                        filterModel.filterLoadingState = LoadingState.Loading(0f)
                        emitter.onNext(filterModel)
                    }
                    is TextEditorState.Success -> {
                        filterModel.filterLoadingState = LoadingState.Completed
                        // The local curve path is set before emitting, so subscribers seeing
                        // Completed can read filterCurveFilePath.
                        filterModel.filterCurveFilePath = textEditorState.file().path()
                        emitter.onNext(filterModel)
                        emitter.onComplete()
                    }
                }
            }
        }
    }
}
