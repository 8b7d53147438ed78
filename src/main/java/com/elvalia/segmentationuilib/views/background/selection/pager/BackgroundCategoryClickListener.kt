/*
 * A data class that is also a two-argument function, so it can be passed anywhere a tap callback
 * is expected. Invoking it forwards the position and the item.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager

import app.background2.BackgroundItemViewState
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

/**
 * A tap on a background page's item: selects it in the page's category of the shared view model.
 * Equal by its page and category, so a recreated view does not register it twice.
 */
data class BackgroundCategoryClickListener(
    val fragment: BackgroundPagerItemFragment,
    val backgroundCategoryPagerItemViewState: BackgroundCategoryPagerItemViewState
) : (Int, BackgroundItemViewState) -> Unit {
    override fun invoke(position: Int, itemViewState: BackgroundItemViewState) {
        // When the fragment's viewModel is null, the tap is dropped without any effect.
        fragment.viewModel?.selectItem(backgroundCategoryPagerItemViewState.categoryId, position, itemViewState)
    }
}
