// The rest of com.elvalia.doubleexposurelib.ui.DoubleExposureResultHandler (see DoubleExposureResultHandler.kt in
// main): else (download.cache.LoadResultState in no file). It goes back into the `when` of invoke
// as its target comes in.
package com.elvalia.doubleexposurelib.ui

import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewState
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import download.cache.LoadResultState
import app.filter4.FilterState
import app.hdr.HdrMaskState
import io.reactivex.ObservableEmitter

/**
 * actionId chooses how value, target and data are cast. Each branch expects specific types.
 */
class DoubleExposureResultHandler(
    private val actionId: Int,
    private val target: Any?,
    private val data: Any?
) : (Any?) -> Any? {

    /**
     * Every actionId reaches the else branch. It treats value as a load result, target as the tone
     * curve filter it updates, and data as the emitter that publishes that filter. The result is
     * always Unit.
     */
    override fun invoke(value: Any?): Any? {
        when (actionId) {
            else -> {
                // A state that is neither Loading, Success nor Error leaves the filter unchanged
                // and emits nothing.
                val loadResultState = value as LoadResultState
                val isLoading = loadResultState is LoadResultState.Loading
                val filter = target as ToneCurveFilterModel
                // The cast checks only ObservableEmitter itself. Its element type is erased, so an
                // emitter of another element type is not caught here.
                val emitter = data as ObservableEmitter<ToneCurveFilterModel>
                // While loading, the filter is emitted without completing. Success and error each
                // emit once, then complete the stream.
                if (isLoading) {
                    // A Loading result marks the filter with FilterState.Ready before it is
                    // emitted.
                    filter.filterLoadingState = FilterState.Ready()
                    emitter.onNext(filter)
                } else if (loadResultState is LoadResultState.Success) {
                    filter.filterLoadingState = FilterState.Empty
                    // Success stores the downloaded curve file path before emitting.
                    filter.filterCurveFilePath = loadResultState.result.filePath
                    // onNext must come before onComplete, because an emitter drops emissions that
                    // arrive after completion.
                    emitter.onNext(filter)
                    emitter.onComplete()
                } else if (loadResultState is LoadResultState.Error) {
                    // The load error is kept inside the filter state, so the stream completes
                    // normally instead of signalling onError.
                    filter.filterLoadingState = FilterState.FilterError(loadResultState.error)
                    emitter.onNext(filter)
                    emitter.onComplete()
                }
            }
        }
        return Unit
    }
}
