/*
 * Observer that, for kind 1, pushes a mask selection state into the fragment's mask list. It swaps
 * the adapter's items for the new list, then either refreshes every row or redraws only the old
 * and new selected rows. After a full refresh it schedules a scroll to the selection. Last, it
 * tells the rewarded view model whether the selected mask is pro. Other kinds do nothing.
 */
package androidx.compose.foundation.text

import androidx.lifecycle.Observer
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import mask.MaskSelectionState

/**
 * Observer of the double exposure mask selection (in no file; written from DoubleExposureFragment, which
 * observes the selection states with kind 1). Kind 1 is the body of k_2's case 1 (pending), under
 * the fragment's names; it goes when k_2 comes in.
 */
class DoubleExposureSelectionStateObserver(@JvmField val c: Any, @JvmField val kind: Int) : Observer<MaskSelectionState> {

    override fun onChanged(value: MaskSelectionState) {
        when (kind) {
            1 -> {
                val fragment = c as DoubleExposureFragment
                val maskSelectionView = fragment.binding.imageFenlaZaView

                val items = value.viewState.viewStateListMask
                val maskAdapter = maskSelectionView.adapter
                val adapterItems = maskAdapter.items

                // The adapter's backing list is replaced before any notify call.
                adapterItems.clear()
                adapterItems.addAll(items)

                val selectedIndex = value.selectedIndex
                val refreshAll = value.refreshAll
                if (refreshAll) {
                    // A full refresh rebinds every row, so the per-row notifications below are
                    // skipped in that case.
                    maskAdapter.notifyDataSetChanged()
                } else {
                    // Minus one marks "no item"; a single selection change redraws the old and the
                    // new row.
                    val previousIndex = value.previousIndex
                    if (previousIndex != -1) {
                        maskAdapter.notifyItemChanged(previousIndex)
                    }
                    if (selectedIndex != -1) {
                        maskAdapter.notifyItemChanged(selectedIndex)
                    }
                }

                val selectionHandler = maskSelectionView.selectionHandler
                // At most one delayed scroll is pending; only a full refresh posts one, 500 ms later,
                // after the adapter has rebound.
                selectionHandler.removeCallbacksAndMessages(null)
                if (refreshAll && selectedIndex != -1) {
                    selectionHandler.postDelayed({
                        // The scroll uses the index captured when it was posted, not whatever is
                        // selected when it runs.
                        maskSelectionView.binding.recyclerView.smoothScrollToPosition(selectedIndex)
                    }, 500L)
                }

                // getOrNull makes an index of minus one count as "not pro".
                val selectedItem = items.getOrNull(selectedIndex)
                val isPro = selectedItem?.maskDataModel?.maskItem?.isPro == true
                // An item whose model, mask item or pro flag is missing counts as not pro.
                fragment.rewardedViewModel.setSelectedItemPremium(isPro)
            }
        }
    }
}
