// The rest of ViewClickListener (see ViewClickListener.kt in src/main/java): the cases whose
// targets still wait; kinds 0 (the text editor's done button) and 2 (the glitch row) are built in main.
package com.elvalia.texteditorlib.ui.fragment

import android.view.View
import app.ui.background.ImageViewHolder
import yads.AdClickHandler
import yads.ClickableAd

/**
 * The kind picks both the expected target type and the action: 0 text editor done, 1 image item, 2
 * glitch item, anything else an ad click.
 */
class ViewClickListenerWaitingCases(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The target is cast on every click to the type the kind requires, so a wrong pairing throws
     * ClassCastException at click time, not at construction.
     */
    override fun onClick(view: View?) {

        when (kind) {
            1 -> {
                val viewHolder = target as ImageViewHolder
                // Passes the holder's adapter position and its bound view state; the state is
                // asserted non-null, so a click before binding throws.
                viewHolder.onItemClick?.invoke(viewHolder.bindingAdapterPosition, viewHolder.itemBinding.viewState!!)
            }

            else -> AdClickHandler.handleClick(target as ClickableAd, view)
        }
    }
}
