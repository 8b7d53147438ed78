package app.column

import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.SketchLoadingViewState
import fxstate.FxState

/**
 * Single callback class shared by several call sites; [caseId] selects the behaviour
 * and [target] is the object the callback works on.
 * The other cases wait in src/pending/java (ActionLambda.2.kt) with their targets; until they
 * come in, nothing here builds them.
 */
class ActionLambda(val target: Any, val caseId: Int) : (Any?) -> Any? {
    /**
     * Dispatches on caseId; each branch casts value0 and target to the types that call site
     * passes, so a wrong pairing fails with ClassCastException.
     */
    override fun invoke(value0: Any?): Any? {
        return when (caseId) {
            7 -> {
                val update = value0 as FxState
                val fragment = target as ImageFxFragment
                val binding = fragment.binding
                val selectionView = binding.solsaTraView
                val viewState = update.fxViewState
                val items = viewState.viewStateListFx
                val adapter = selectionView.adapter
                val adapterItems = adapter.itemViewStates
                // Replaces the adapter contents in place but refreshes only the previous and new
                // selected rows; other rows that changed are not redrawn here.
                adapterItems.clear()
                adapterItems.addAll(items)
                val previousIndex = update.previous
                // An index of -1 means there is no selection, and it is never passed to the
                // adapter.
                if (previousIndex != -1) {
                    adapter.notifyItemChanged(previousIndex)
                }
                val selectedIndex = update.current
                if (selectedIndex != -1) {
                    adapter.notifyItemChanged(selectedIndex)
                }
                if (update.force) {
                    // Scrolls even when selectedIndex is -1 if scrollToSelected is set.
                    selectionView.binding.categoryRecyclerView.smoothScrollToPosition(selectedIndex)
                }
                val rewardedAndPlusViewModel = fragment.rewardedViewModel
                if (rewardedAndPlusViewModel != null) {
                    // A missing selection or a null isProItem both count as not pro.
                    val selectedItem = viewState.viewStateListFx.getOrNull(selectedIndex)
                    var isPro = false
                    if (selectedItem != null) {
                        val proItem = selectedItem.fxDataModel.fx.isProItem
                        if (proItem != null) {
                            isPro = proItem
                        }
                    }
                    rewardedAndPlusViewModel.setSelectedItemPremium(isPro)
                }
                Unit
            }

            9 -> {
                val viewState = value0 as SketchLoadingViewState
                val fragment = target as SketchEditFragment
                fragment.binding.setMainState(viewState)
                // f runs straight after the state is set so the binding updates immediately.
                fragment.binding.f()
                Unit
            }

            else -> Unit
        }
    }
}
