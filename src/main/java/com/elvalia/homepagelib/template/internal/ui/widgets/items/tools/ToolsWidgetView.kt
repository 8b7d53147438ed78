/*
 * Shows the tool tiles in a RecyclerView through ToolsAdapter and sends taps on tiles to one
 * listener. setState diffs the adapter's current items against the new state with
 * ToolsDiffCallback. It then replaces the adapter's list in place and dispatches only the changes,
 * so that list is shared, mutable state owned by the adapter and changed here.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateToolsBinding
import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter.ToolsAdapter
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter.ToolsDiffCallback

class ToolsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: WidgetHomePageTemplateToolsBinding =
        WidgetHomePageTemplateToolsBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = ToolsAdapter()

    //callbacks
    var itemClickListener: ((ToolsState.ToolItem) -> Unit)? = null
        /**
         * Outside code can read the listener but can only change it through setItemClickListener.
         */
        private set

    init {
        binding.recyclerViewTools.apply {

            adapter = this@ToolsWidgetView.adapter
            // The listener field is read at tap time, so a listener set after init still gets the
            // taps.
            this@ToolsWidgetView.adapter.itemClickListener = { item ->
                itemClickListener?.invoke(item)
            }
        }
    }

    fun setItemClickListener(itemClickListener: (ToolsState.ToolItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Shows the tools of the state (in no file: written from the widget list's holder that calls
     * it); only the changed tiles are redrawn.
     */
    fun setState(state: ToolsState) {
        // The diff is taken before the list is cleared because adapter.items is passed in as the
        // old list. calculateDiff runs on the calling thread.
        val diff = DiffUtil.calculateDiff(ToolsDiffCallback(adapter.items, state.items))
        adapter.items.clear()
        adapter.items.addAll(state.items)
        // The updates are sent only after the items are swapped, so item counts the adapter
        // reports match the new list.
        diff.dispatchUpdatesTo(adapter)
    }
}
