/*
 * Refreshes the mask list adapter whenever a new MaskViewState arrives. For kind 0 it swaps the
 * adapter's items for the state's list, then redraws either one row or all of them. Any other kind
 * is ignored.
 */
package com.elvalia.doubleexposurelib.ui

import androidx.lifecycle.Observer

/**
 * Observer of the double exposure mask list (in no file; written from DoubleExposureFragment, which
 * observes the mask list states with kind 0). Kind 0 is the body of DoubleExposureCallback2's case 0
 * (pending), under the fragment's names; it goes when DoubleExposureCallback2 comes in.
 */
class DoubleExposureViewStateObserver(@JvmField val owner: Any, @JvmField val kind: Int) : Observer<MaskViewState> {

    override fun onChanged(value: MaskViewState) {
        when (kind) {
            0 -> {
                // For kind 0, owner must be a DoubleExposureFragment or the cast throws.
                val adapter = (owner as DoubleExposureFragment).binding.imageFenlaZaView.adapter
                // The adapter list is replaced in place, so the notify call below must follow
                // the refill.
                adapter.items.clear()
                adapter.items.addAll(value.viewStateListMask)
                // -1 means no single row is known to have changed, so the whole list is redrawn.
                if (value.changedPosition == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    // A changedPosition of 2, for example, rebinds only row 2 of the refilled
                    // list.
                    adapter.notifyItemChanged(value.changedPosition)
                }
            }
        }
    }
}
