/*
 * Wires one poster card's tap to the list's listener, reading the row state from the binding's
 * item at tap time rather than keeping a copy.
 */
package posteritem

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemCardBindingBase
import poster.ItemViewState

/**
 * One poster card of the poster list; a tap hands the row's position and item state to the
 * list's click listener.
 */
class PosterItemViewHolder(
    val itemBinding: ItemCardBindingBase,
    private val itemClickListener: ((Int, ItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(itemBinding.root) {

    init {
        itemBinding.root.setOnClickListener {
            // A card with no item bound yet ignores the tap.
            val item = itemBinding.mItem ?: return@setOnClickListener
            // bindingAdapterPosition can be NO_POSITION (-1) if the row was removed, and the
            // listener receives it unchanged.
            itemClickListener?.invoke(bindingAdapterPosition, item)
        }
    }
}
