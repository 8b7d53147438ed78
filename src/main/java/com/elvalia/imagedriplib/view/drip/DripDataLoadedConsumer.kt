/*
 * Builds list view state from a fetched drip result, counts premium drips and emits that count
 * from the view model's scope, then publishes the state to live data. It then selects one item:
 * the item whose drip id matches the saved state, otherwise the first item. An empty list selects
 * nothing.
 */
package com.elvalia.imagedriplib.view.drip

import androidx.lifecycle.viewModelScope
import com.elvalia.imagedriplib.DripEditFragmentSavedState
import com.elvalia.imagedriplib.view.drip.model.DripDataWrapper
import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.result2.Resource as FilterFetchResult

internal class DripDataLoadedConsumer(
    private val viewModel: DripViewModel,
    private val savedState: DripEditFragmentSavedState
) : (FilterFetchResult<DripDataWrapper>) -> Unit {

    override fun invoke(filterResult: FilterFetchResult<DripDataWrapper>) {
        val dripItemList = mutableListOf<DripDataItemViewState>()
        // Boxed counter so the lambda can increment it; only premium == true counts, and null does
        // not.
        val premiumDripCount = Ref.IntRef()
        // Null data leaves the list empty, yet a state carrying the result's status is still
        // published.
        val result = filterResult.data
        result?.dripDataModelList?.forEachIndexed { index, dataModel ->
            if (dataModel.drip.premium == true) premiumDripCount.element++
            dripItemList.add(
                DripDataItemViewState(
                    dataModel,
                    null,
                    index == viewModel.selectedPosition,
                    viewModel.dripItemStyle,
                ),
            )
        }
        // Publishes the number of premium drips
        viewModel.viewModelScope.launch {
            viewModel.stateFlow.emit(premiumDripCount.element)
        }
        val initialState = DripViewState(
            changedPosition = -1,
            viewStateListDrip = dripItemList,
            status = filterResult.status,
        )
        // Published before selection because the lookup below reads currentState(), not
        // dripItemList.
        viewModel.viewStateLiveData.value = initialState
        if (savedState.dripId != null) {
            val items = viewModel.currentState().viewStateListDrip
            // Yields -1 when no drip id matches, for example a saved drip absent from the fetched
            // list, which then falls through to the first item.
            val selectionIndex = items.indexOfFirst {
                it.dripDataModel?.drip?.dripId == savedState.dripId
            }
            val selectedItem = items.getOrNull(selectionIndex)
            if (selectionIndex != -1 && selectedItem != null) {
                viewModel.selectDripItem(selectionIndex, selectedItem, true)
                return
            }
        }

        initialState.viewStateListDrip.firstOrNull()?.let { firstDrip ->
            viewModel.selectDripItem(0, firstDrip, true)
        }
    }
}
