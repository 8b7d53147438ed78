/*
 * Applies a new drip selection state to the drip picker and reports it, the same way backgrounds
 * are handled. The list is refilled, and either every row or only the old and new selected rows is
 * redrawn. The selection then goes to the main view model and an analytics click event.
 */
package com.elvalia.imagedriplib

import androidx.appcompat.app.j_2
import com.elvalia.imagefxlib.EventParams
import app.drip2.DripLayerConfig
import net.elvalia.analyticslib.eventbox.EventBox

class DripItemSelectionHandler(private val fragment: DripEditFragment) : (DripLayerConfig) -> Unit {
    override fun invoke(config: DripLayerConfig) {
        val binding = fragment.binding
        val view = binding.controllerView.dripSelectionView
        view.binding.setItem(config)
        val list = config.drip.itemList
        val adapter = view.dripListAdapter
        val models = adapter.itemList
        // Clearing and refilling keeps the adapter's list object the same.
        models.clear()
        models.addAll(list)
        val index = config.selectedIndex
        val flag = config.shouldRefreshAll
        // A full refresh redraws every row and scrolls to the selection. Otherwise only rows at
        // previousIndex and selectedIndex are redrawn, skipping -1: previous 0 and selected 3
        // redraw rows 0 and 3.
        if (flag) {
            adapter.notifyDataSetChanged()
        } else {
            val i = config.previousIndex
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
            // "unknown" is reported when nothing is selected (index -1) or the drip has no id.
            var name = "unknown"
            if (index != -1) {
                val dripId = list[index].getDripDataModel().drip.dripId
                if (dripId != null) {
                    name = dripId
                }
            }
            // Premium is read from dripViewModel's current state and its own selectedIndex rather
            // than from config, and defaults to false.
            val value = fragment.dripViewModel.dripViewStateLiveData.value
            var isPremium = false
            if (value != null) {
                val selectedIndex = value.selectedIndex
                if (selectedIndex != -1) {
                    val premium = value.drip.itemList[selectedIndex].getDripDataModel().drip.premium
                    if (premium != null) {
                        isPremium = premium
                    }
                }
            }
            mvm.onDripItemSelected(name, isPremium)
        }
        // getOrNull keeps -1 or an index past the list end from throwing, and the event uses the
        // placeholder id instead.
        val selectedItem = list.getOrNull(index)
        var id: String? = null
        if (selectedItem != null) {
            val dataModel = selectedItem.getDripDataModel()
            if (dataModel != null) {
                val drip = dataModel.drip
                if (drip != null) {
                    id = drip.dripId
                }
            }
        }
        val eventBox = EventBox
        val itemId = id ?: "Unknown Drip Id"
        val map = emptyMap<String, Any>()
        val map1 = emptyMap<String, Any>()
        val params = LinkedHashMap<String, Any>()
        val map3 = EventParams.combine(params, map, map1)
        val pair = "item_id" to itemId
        params[pair.first] = pair.second
        j_2.f("new_drip_click", params, map3)
    }
}
