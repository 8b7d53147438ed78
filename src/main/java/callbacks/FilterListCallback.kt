/*
 * Dispatches on kind to one of two observers, each casting its value and its target to the types
 * it needs. Case 12 turns a filter result into list view state on the view model and selects the
 * requested filter or the first one. Case 6 copies a view state's items into the fragment's
 * adapter and redraws rows. A target of the wrong type for a kind throws ClassCastException, and a
 * kind with no branch does nothing.
 */
package callbacks

import app.result2.Resource
import com.elvalia.popartlib.model.FilterResponseWrapper
import com.elvalia.popartlib.ui.PopArtFilterViewModel
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.popartlib.ui.FilterViewState
import filter2.FilterItemViewState

/**
 * One observer type shared by several screens (a multi-case class of the program); kind picks the
 * branch and target must be the type that branch casts to. Written from its callers; only the
 * cases whose screens are in main stand here:
 * 6 - the pop art filter list: the adapter's own list is refilled (the body that BranchingLambda
 *     case 6 holds too).
 */
class FilterListCallback(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as Resource<FilterResponseWrapper>
                // A null result data or a null filter list leaves the view model untouched.
                val filters = result.data?.filters
                // The list is filled from the data whatever the status: with no remote path the
                // result is an error that still carries the bundled filters.
                if (filters != null) {
                    val viewModel = target as PopArtFilterViewModel
                    // A later result rebuilds the list, so the row already selected stays marked
                    // (selectItem below skips the index it already holds).
                    val items = filters.mapIndexed { i, it -> FilterItemViewState(it, i == viewModel.selectedIndex) }
                    // -1 is pushed as the changed position, the value that case 6 below answers
                    // with a full rebind.
                    viewModel.mutableFilterList.value = FilterViewState(-1, items)
                    // The requested filter's row wins, else row 0. With the request's id on the
                    // third filter the index is 2; with no match indexOfFirst gives -1, which
                    // becomes 0.
                    val index = items.indexOfFirst { it.filter.id == viewModel.requestData?.filterId }
                        .takeIf { it != -1 } ?: 0
                    // The guard matters because items[0] would throw on an empty list.
                    if (items.isNotEmpty()) {
                        viewModel.selectItem(index, items[index], false)
                    }
                }
            }
            6 -> {
                val viewState = value as FilterViewState
                val adapter = (target as PopArtFragment).binding.filterSelectionView.adapter
                // The adapter's own list is refilled in place rather than replaced, so the adapter
                // keeps the list reference it already holds.
                adapter.items.clear()
                adapter.items.addAll(viewState.items)
                // -1 means no single position changed, so every row is rebound. Any other value
                // redraws only that row.
                if (viewState.changedPosition == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(viewState.changedPosition)
                }
            }
        }
    }
}
