/*
 * Turns one finished mask-data fetch into screen state and a first selection on the given
 * MaskViewModel. It builds one ImageMaskItemViewState per mask model, posts the list and the
 * category state, emits the pro-mask count, and then selects either the requested mask or the
 * first item.
 */
package com.elvalia.doubleexposurelib.ui

import androidx.lifecycle.viewModelScope
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import maskselection.ImageMaskItemViewState
import maskselection.MaskItemViewState
import app.result2.Resource as FilterFetchResult

class MaskLoadResultHandler(
    private val viewModel: MaskViewModel,
    private val requestData: DoubleExposureRequestData?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val fetchResult = value as FilterFetchResult<*>

        val maskItemViewStateList = ArrayList<MaskItemViewState>()
        // Counts the masks whose isPro is true. A null isPro counts as not pro.
        val proMaskCount = Ref.IntRef()
        val maskData = fetchResult.data as MaskDataWrapper?

        maskData?.maskDataModelList?.forEach {
            if (it.maskItem.isPro == true) {
                proMaskCount.element++
            }
            maskItemViewStateList.add(ImageMaskItemViewState(it))
        }

        viewModel.viewModelScope.launch {
            viewModel.mutablePositionFlow.emit(proMaskCount.element)
        }

        // Must be posted before the lookup below: viewModel.maskViewState reads
        // maskViewStates.value with !! and would throw while it is unset.
        val maskViewState = MaskViewState(-1, maskItemViewStateList, fetchResult.status)
        viewModel.maskViewStates.value = maskViewState

        var finalMaskData = maskData
        // A null data field still yields a category state, built from the empty wrapper.
        if (maskData == null) finalMaskData = MaskDataWrapper.empty()
        viewModel.imageMaskCategoryStates.value = ImageMaskCategoryViewState(finalMaskData!!)

        if (requestData != null && requestData.maskId != null) {
            val state = viewModel.maskViewState
            val viewStateList = state.viewStateListMask
            var idx = -1
            var index = 0
            for (item in viewStateList) {
                if (item.maskDataModel.maskItem.maskId == requestData.maskId) {
                    idx = index
                    break
                }
                index++
            }
            val requestedItem = viewStateList.getOrNull(idx)
            // If the requested maskId matches no item, idx stays -1 and control falls through to
            // selecting index 0. An empty list selects nothing.
            if (idx != -1 && requestedItem != null) {
                viewModel.selectMaskItem(idx, requestedItem, true, requestData)
                return Unit
            }
        }

        val first = maskViewState.viewStateListMask.firstOrNull()
        if (first != null) viewModel.selectMaskItem(0, first, true, null)
        return Unit
    }
}
