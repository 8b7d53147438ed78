/*
 * Routes a click on an overlay list row to the row holder's listener; only kind 9 does anything.
 */
package com.applovin.impl

import android.view.View
import overlay.ui.OverlayAdapter

/**
 * A click listener of the program under a library name (a multi-case class, written from its
 * caller); [kind] picks the case and [target] is the holder it casts. 9: an overlay row of the
 * filter screen hands its item to the row's click handler (the list view selects it, or reselects
 * it when already selected).
 */
class gc_2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            9 -> {
                val holder = target as OverlayAdapter.ItemViewHolder
                // The model is read at click time, so a row not yet bound, or bound to null,
                // ignores the click.
                val item = holder.binding.model
                if (item != null) {
                    // With no listener set, the click is dropped.
                    holder.listener?.invoke(item)
                }
            }
        }
    }
}
