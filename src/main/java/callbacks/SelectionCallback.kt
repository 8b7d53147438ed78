/*
 * Serves as both a one-argument and a two-argument function, each dispatching on kind and casting
 * target to PopArtFragment. Kind 6 sets the mask item's filter on the preview view. Kind 7 refills
 * the filter adapter and redraws the old and new selected rows. The two-argument kind 0 handles a
 * row click: it either steps the preview's filter type in place or hands the selection to the
 * fragment's filter view model. A kind with no branch for a given arity does nothing.
 */
package callbacks

import androidx.compose.ui.graphics.k0_2
import com.elvalia.popartlib.ui.PopArtFragment
import filter2.FilterItemViewState
import maskitem.MaskItemModel
import selectionstate.MaskItemViewState

/**
 * One selection callback shared by several screens (a multi-case class of the program); kind picks
 * the branch and target must be the type that branch casts to. Written from its callers; only the
 * cases whose screens are in main stand here (their bodies stand as well in the pending
 * multi-case classes named beside each):
 * 6 - pop art, the selected item: its filter goes to the view (s0_2 case 6).
 * 7 - pop art, a selection change: the list is refilled and the two changed rows redrawn
 *     (ImagePosterErrorCallback case 7).
 * 0 - pop art, a filter row click (two arguments, position and item): a click on the selected
 *     row moves on to its filter's next type, another row is selected (PopArtHandler case 0).
 */
class SelectionCallback(val target: Any, val kind: Int) : (Any?) -> Unit, (Any?, Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            6 -> {
                val maskItemModel = value as MaskItemModel
                val binding = (target as PopArtFragment).binding
                // Only the filter is taken from the mask item; the rest of its state is not read
                // here.
                binding.cysaTixView.setFilter(maskItemModel.maskItemViewState.filter)
            }
            7 -> {
                val update = value as MaskItemViewState
                val adapter = (target as PopArtFragment).binding.filterSelectionView.adapter
                // Adapter items are replaced before the notifications, so notified rows bind the
                // new data; -1 means there is no row to notify.
                adapter.items.clear()
                adapter.items.addAll(update.viewState.items)
                // Two row notifications replace a full rebind, since only the row losing the mark
                // and the row gaining it change. Moving from row 1 to row 4 redraws exactly rows 1
                // and 4.
                if (update.previousIndex != -1) {
                    adapter.notifyItemChanged(update.previousIndex)
                }
                if (update.selectedIndex != -1) {
                    adapter.notifyItemChanged(update.selectedIndex)
                }
            }
        }
    }

    /**
     * The two-argument entry, called with a row's position and its item.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // Both casts run before either branch, so a non-Int position or another item type
                // throws at once.
                val position = p1 as Int
                p2 as FilterItemViewState
                val fragment = target as PopArtFragment
                if (p2.isSelected) {
                    // A click on the selected item moves on to its next filter type
                    val v = fragment.binding.cysaTixView
                    // A view with no filter, or a filter whose types are null, ignores the click.
                    val types = v.filter?.types
                    if (types != null) {
                        // Wraps round: with 3 types and index 2 the next index is (2 + 1) % 3 = 0.
                        // An empty type list would throw ArithmeticException here.
                        v.filterIndex = (v.filterIndex + 1) % types.size
                        // After the modulo the index is in range, so getOrNull gives null only for
                        // a null entry. In that case the index has still moved, but the type and
                        // the drawing stay as they were.
                        val filterType = types.getOrNull(v.filterIndex)
                        if (filterType != null) {
                            v.filterType = filterType
                            // invalidate follows the type change so the view redraws with the new
                            // type.
                            v.invalidate()
                        }
                    }
                } else {
                    // Log the item click
                    val eventParams = LinkedHashMap<String, Any?>()
                    // The event map holds the clicked filter's id under item_id, and the third
                    // argument is an empty map.
                    eventParams["item_id"] = p2.filter.id
                    androidx.appcompat.app.j_2.f("pop_art_item_clicked", eventParams, LinkedHashMap<String, Any?>())
                    // Not a favorite click; a null view model skips the selection silently.
                    fragment.filterViewModel?.selectItem(position, p2, false)
                }
            }
        }
    }
}
