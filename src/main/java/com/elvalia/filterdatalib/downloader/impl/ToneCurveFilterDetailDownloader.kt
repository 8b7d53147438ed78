/*
 * Resolves the curve file for tone-curve filter models. Asset-origin models are emitted straight
 * away; all others are fetched through FileBox. Each FileBox response is turned into a loading
 * state on the same model instance, which is then emitted again, so subscribers see one object
 * move through several states.
 */
package com.elvalia.filterdatalib.downloader.impl

import io.reactivex.Observable
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import downloader.FilterDetailDownloader
import app.filter4.FilterState

class ToneCurveFilterDetailDownloader(private val fileBox: FileBox) : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        // download casts to ToneCurveFilterModel without a check, so callers rely on this test
        // passing first.
        return filterModel is ToneCurveFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {

        // Nothing runs until subscription; each subscriber starts its own fetch.
        return Observable.create { emitter ->

            val filterModel = baseFilterModel as ToneCurveFilterModel
            // Asset models skip FileBox entirely: a single Empty emission and completion.
            if (filterModel.origin === Origin.ASSET) {
                filterModel.filterLoadingState = FilterState.Empty
                emitter.onNext(filterModel)
                emitter.onComplete()
                return@create
            }

            // Only Error and Success complete the stream; other responses leave it open.
            fileBox.get(FileBoxRequest(filterModel.filterCurvePath)).subscribe { textEditorState: FileBoxResponse ->

                when (textEditorState) {
                    is FileBoxResponse.Error -> {
                        filterModel.filterLoadingState = FilterState.FilterError(textEditorState.throwable)
                        emitter.onNext(filterModel)
                        emitter.onComplete()
                    }
                    is FileBoxResponse.Progress -> {
                        // Progress emits without completing, so several Ready emissions can come
                        // before the final state.
                        filterModel.filterLoadingState = FilterState.Ready()
                        emitter.onNext(filterModel)
                    }
                    is FileBoxResponse.Success -> {
                        filterModel.filterLoadingState = FilterState.Empty
                        // The record's originalFilePath is stored before emission, so subscribers
                        // see it alongside Empty.
                        filterModel.filterCurveFilePath = textEditorState.record.originalFilePath
                        emitter.onNext(filterModel)
                        emitter.onComplete()
                    }
                    else -> Unit
                }
            }
        }
    }
}
