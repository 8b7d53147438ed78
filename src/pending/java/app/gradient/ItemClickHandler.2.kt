// The rest of ItemClickHandler (see ItemClickHandler.kt in src/main/java): the cases whose targets
// still wait; the glitch list's none row is built in main.
package app.gradient

import android.view.View
import app.ui.background.ImageItemViewHolder
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView

// One click listener shared by several targets; [type] selects the target's action.
class ItemClickHandlerWaitingCases(val target: Any,
                       val type: Int) : View.OnClickListener {

    /**
     * type 0 expects a GradientSelectionView, 1 an ImageItemViewHolder, and any other value a
     * GlitchNoneViewHolder. A mismatched target throws ClassCastException on click.
     */
    override fun onClick(v: View?) {
        // The target is cast only inside the branch that runs, so a wrong target type surfaces at
        // click time, not when the handler is built.
        when (type) {
            0 -> {
                // selectedGradient is read before refreshSelection runs, so the listener receives
                // the value from before the refresh.
                val t = target as GradientSelectionView
                // Only the selection callback depends on isSelectable. Refresh and hide always
                // run.
                if (t.isSelectable) {
                    t.onSelectedListener?.invoke(t.selectedGradient)
                }
                t.refreshSelection()
                // Hiding comes last, after the selection has been reported and refreshed.
                t.backgroundListener?.onHide()
            }
            1 -> {
                // The listener receives the row index and the bound item together, as a pair.
                val t = target as ImageItemViewHolder
                // Throws if the binding has no item when clicked. The position is -1 once the
                // holder has left the adapter.
                t.onItemClick?.invoke(t.bindingAdapterPosition, t.itemBinding.item!!)
            }
        }
    }
}
