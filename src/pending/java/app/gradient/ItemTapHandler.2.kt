// The rest of app.gradient.ItemTapHandler (see ItemTapHandler.kt in main): the cases whose targets
// wait (0: GradientSelectionView under other member names than main's, 2, else). Cases 1 and 3 stand
// in main. Each goes back into the `when` of ItemTapHandler.onClick as its target comes in.
package app.gradient

import android.view.View
import app.gradientscreen.GradientFragment
import app.ui.background.ImageSelectViewHolder
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView

// One click listener shared by several targets; [type] selects the target's action.
class ItemTapHandler(val target: Any,
                     val type: Int) : View.OnClickListener {

    /**
     * Types 0 to 3 map to the casts below, and every other value is treated as a GradientFragment.
     * A mismatched target throws ClassCastException on click.
     */
    override fun onClick(v: View?) {
        // The cast happens only in the branch that type selects, so each instance must be built
        // with the target its type expects.
        when (type) {
            0 -> {
                val t = target as GradientSelectionView
                // Unlike ItemClickHandler's type 0, this sends defaultGradient and does not check
                // isSelectable.
                t.onSelectedListener?.invoke(t.defaultGradient)
                // Refresh and hide run after the default gradient is reported, in the same order
                // as the selected-gradient path.
                t.refreshSelection()
                t.backgroundListener?.onHide()
            }
            2 -> {
                val t = target as ImageSelectViewHolder
                // A row clicked without a bound item throws, and a position of -1 is passed
                // through once the holder has left the adapter.
                t.onItemClick?.invoke(t.bindingAdapterPosition, t.itemBinding.item!!)
            }
            else -> {
                val t = target as GradientFragment
                // Back is routed through the fragment's host activity, so the activity's own back
                // handling decides what closes.
                t.activity.onBackPressed()
            }
        }
    }
}
