/*
 * Turns a fetched filter result into the poster list and picks the first selection. Each fetched
 * item becomes an ImageItemViewState. The number of PRO items goes to a coroutine job launched in
 * the view model's scope. A new ViewState is published before any item is selected through
 * ImagePosterViewModel.selectItem.
 */
package com.elvalia.imageposterlib.ui

import androidx.lifecycle.viewModelScope
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imageposterlib.model.MappedResponseData
import fetch.FilterFetchResult
import kotlinx.coroutines.launch
import poster.ImageItemViewState
import poster.ItemViewState

internal class ImagePosterDataLoadHandler(
    private val viewModel: ImagePosterViewModel,
    private val requestData: ImagePosterRequestData?
) : (FilterFetchResult<MappedResponseData>) -> Unit {
    override fun invoke(
        value: FilterFetchResult<MappedResponseData>
    ) {
        val itemList = mutableListOf<ItemViewState>()

        var proItemCount = 0
        // A null result or a null item list leaves the list empty, so no item is selected below.
        value.data?.items?.let { posterItems ->
            posterItems.forEach { item ->
                if (item.availableType == AvailableType.PRO) {
                    proItemCount++
                }
                itemList.add(ImageItemViewState(item))
            }
        }

        // selectedPosition starts at -1, so on a first load no item is marked selected here.
        itemList.forEachIndexed { index, itemViewState ->
            itemViewState.setSelectedState(index == viewModel.selectedPosition)
        }

        val viewStateJob = createViewStateJob(viewModel, proItemCount)
        viewModel.viewModelScope.launch(block = viewStateJob)

        val viewState = ViewState(
            -1,
            itemList,
            value.status
        )

        // This must be set before getViewStateCopy is called below, since that copy fails when no
        // state exists.
        viewModel.viewState.value = viewState

        // Select the requested item when it is in the list
        requestData?.itemId?.let { itemIdToSelect ->
            val itemViewStateList = viewModel.getViewStateCopy().itemViewStateList
            // Example: with items A, B, C and requested id B, the index is 1. A missing id gives
            // -1, and getOrNull(-1) returns null.
            val indexToSelect = itemViewStateList.indexOfFirst {
                it.item.itemId == itemIdToSelect
            }
            val itemViewState = itemViewStateList.getOrNull(indexToSelect)
            if (indexToSelect != -1 && itemViewState != null) {
                // Returning here keeps the first-item fallback from replacing the requested
                // selection.
                viewModel.selectItem(indexToSelect, itemViewState, isInitial = true)
                return
            }
        }

        // Otherwise select the first item
        viewState.itemViewStateList.firstOrNull()?.run {
            // selectItem ignores this when position 0 is already selected, so a repeated load does
            // not reload item 0.
            viewModel.selectItem(0, this, isInitial = false)
        }
    }
}
