/*
 * Holds one tools icon row for a RecyclerView, building a ToolsWidgetIconView from the parent's
 * context. The click listener and adapter mode are fixed per holder, while bind runs on each reuse
 * to show a new item.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

internal class ToolsWidgetIconViewHolder(
    private val view: ToolsWidgetIconView,
    private val itemClickListener: ((ToolsState.ToolsItem) -> Unit)?,
    private val toolsAdapterMode: ToolsAdapterMode
) : RecyclerView.ViewHolder(view) {

    init {
        // Wired once at creation so recycled holders keep one listener; a null itemClickListener
        // makes clicks do nothing.
        view.setItemClickListener {
            itemClickListener?.invoke(it)
        }
    }

    /**
     * The stored mode is passed with every item, so reused views render the same way.
     */
    fun bind(item: ToolsState.ToolsItem.ToolsItemClick) {
        view.bind(item, toolsAdapterMode)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            itemClickListener: ((ToolsState.ToolsItem) -> Unit)?,
            toolsAdapterMode: ToolsAdapterMode
        ): ToolsWidgetIconViewHolder {

            val view = ToolsWidgetIconView(parent.context)
            return ToolsWidgetIconViewHolder(view, itemClickListener, toolsAdapterMode)
        }
    }
}
