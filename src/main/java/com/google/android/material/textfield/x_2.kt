/*
 * Acts on a click according to kind: 8 and 9 forward a row's bound item to its holder's handler,
 * 11 runs the transform screen's back callback, and other kinds do nothing.
 */
package com.google.android.material.textfield

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.popart.holder.PopArtViewHolder
import app.filter3.FilterListAdapter
import app.transform2.TransformFragment

/**
 * One click listener shared by several lists' rows (a multi-case class of the program under a
 * library name); kind picks the branch and target must be the type that branch casts to. Written
 * from its callers; only the cases whose screens are in main stand here:
 * 9 - a pop art filter row: its adapter position and item go to the holder's onItemClick.
 * 8 - a photo filter row (the filter screen's list): its item goes to the holder's click handler
 *     (the list view selects it, or reselects it when already selected).
 * 11 - the back button of the transform screen (app.transform2): it does what the system back does
 *     there (the screen's back callback: the host is asked while an angle is set, else it leaves).
 */
class x_2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            8 -> {
                val holder = target as FilterListAdapter.FilterItemViewHolder
                // A row with no bound model ignores the click, and nothing is called while
                // pagingItems is unset.
                val item = holder.binding.model
                if (item != null) {
                    holder.pagingItems?.invoke(item)
                }
            }
            9 -> {
                val holder = target as PopArtViewHolder
                // The position is read at click time rather than at binding, so it reflects where
                // the row is now.
                val position = holder.bindingAdapterPosition
                val item = holder.binding.itemState
                // A row being removed has no position; its click is dropped.
                if (position != RecyclerView.NO_POSITION && item != null) {
                    holder.onItemClick.invoke(position, item)
                }
            }
            // handleOnBackPressed is called directly, so it runs even while the callback is
            // disabled in the dispatcher.
            11 -> (target as TransformFragment).backPressedCallback.handleOnBackPressed()
        }
    }
}
