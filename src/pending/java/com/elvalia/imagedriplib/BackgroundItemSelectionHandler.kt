/*
 * Applies a new background selection state to the background picker and reports it. It binds the
 * state to the selection view, refills the adapter's list, and redraws either all rows or just the
 * old and new selected ones. It then passes the selected id and premium flag to the main view
 * model, when one exists, and sends a click event with the item id.
 */
package com.elvalia.imagedriplib

import androidx.appcompat.app.j_2
import app.background3.BackgroundParams
import com.elvalia.imagefxlib.EventParams
import net.elvalia.analyticslib.eventbox.EventBox

class BackgroundItemSelectionHandler(private val fragment: DripEditFragment) :
    (BackgroundParams) -> Unit {
    override fun invoke(bgParams: BackgroundParams) {
        val binding = fragment.binding
        val view = binding.controllerView.backgroundSelectionView
        view.binding.setItem(bgParams)
        val chunk = bgParams.background.itemList
        val adapter = view.backgroundListAdapter
        val models = adapter.itemList
        // The adapter's own list is cleared and refilled in place, so the adapter keeps the same
        // list object.
        models.clear()
        models.addAll(chunk)
        val index = bgParams.selectedIndex
        val flag = bgParams.shouldRefreshAll
        // With shouldRefreshAll every row is redrawn and the list scrolls to the selection.
        // Otherwise only previousIndex and selectedIndex are redrawn, each skipped when -1:
        // previous 2 and selected 5 redraw rows 2 and 5.
        if (flag) {
            adapter.notifyDataSetChanged()
        } else {
            val i = bgParams.previousIndex
            if (i != -1) {
                adapter.notifyItemChanged(i)
            }
            if (index != -1) {
                adapter.notifyItemChanged(index)
            }
        }
        if (flag) {
            view.binding.recyclerView.scrollToPosition(index)
        }
        val mvm = fragment.mainViewModel
        if (mvm != null) {
            // An index of -1 means no selection and reports "unknown"; a null backgroundId falls
            // back to it too.
            var value = "unknown"
            if (index != -1) {
                val backgroundId = chunk[index].getBackgroundDataModel().background.backgroundId
                if (backgroundId != null) {
                    value = backgroundId
                }
            }
            // The premium flag comes from the view model's current state and its own
            // selectedIndex, not from bgParams; with no state or no selection it stays false.
            val value2 = fragment.imageBackgroundViewModel.backgroundViewStateLiveData.value
            var isPremium = false
            if (value2 != null) {
                val selectedIndex = value2.selectedIndex
                if (selectedIndex != -1) {
                    val premium = value2.background.itemList[selectedIndex].getBackgroundDataModel().background.premium
                    if (premium != null) {
                        isPremium = premium
                    }
                }
            }
            mvm.onBgItemSelected(value, isPremium)
        }
        // getOrNull gives null for -1 or any index past the list end, so the event then carries
        // the fixed placeholder id.
        val selectedItem = chunk.getOrNull(index)
        var id: String? = null
        if (selectedItem != null) {
            val dataModel = selectedItem.getBackgroundDataModel()
            if (dataModel != null) {
                val backgroundItem = dataModel.background
                if (backgroundItem != null) {
                    id = backgroundItem.backgroundId
                }
            }
        }
        val eventBox = EventBox
        val itemId = id ?: "Unknown Background Id"
        val map = emptyMap<String, Any>()
        val map1 = emptyMap<String, Any>()
        val params = LinkedHashMap<String, Any>()
        val map3 = EventParams.combine(params, map, map1)
        val pair = "item_id" to itemId
        // item_id is added to params after the combine call; params and the combined map then go
        // to j_2.f with the event name.
        params[pair.first] = pair.second
        j_2.f("new_drip_bg_click", params, map3)
    }

}
