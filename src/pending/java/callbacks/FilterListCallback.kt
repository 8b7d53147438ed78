package callbacks

import com.elvalia.popartlib.ui.CysaTixFragment
import com.elvalia.popartlib.ui.FilterViewState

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
            6 -> {
                val viewState = value as FilterViewState
                val adapter = (target as CysaTixFragment).binding.filterSelectionView.adapter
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
