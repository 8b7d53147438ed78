package androidx.compose.runtime

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.ImageFxViewState

/**
 * One observer callback whose behaviour depends on kind; kind fixes the types the value and target
 * are cast to. Kind 7: the effect list's view state is put into the list.
 */
class SwitchLambda(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            7 -> {
                val viewState = p as ImageFxViewState
                val self = target as ImageFxFragment

                val fxSelectionAdapter = self.binding.solsaTraView.adapter
                fxSelectionAdapter.itemViewStates.clear()
                fxSelectionAdapter.itemViewStates.addAll(viewState.viewStateListFx)

                // NO_POSITION means no single item is known to have changed, so the whole list is
                // rebound.
                if (viewState.changedPosition == RecyclerView.NO_POSITION) {
                    fxSelectionAdapter.notifyDataSetChanged()
                } else {
                    fxSelectionAdapter.notifyItemChanged(viewState.changedPosition)
                }
            }
        }
    }
}
