/*
 * Turns a list of tool items into a RecyclerView of icon views. Callers fill the public items list
 * and should set the click listener and mode before any holder exists, because each holder copies
 * both when it is made. Binding then passes the item and that holder's copied mode to its icon
 * view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

internal class ToolsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((ToolsState.ToolItem) -> Unit)? = null

    val items = ArrayList<ToolsState.ToolItem>()

    var toolsAdapterMode: ToolsAdapterMode = ToolsAdapterMode.Scroll()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ToolsState.ToolItem.IconItem -> ToolsViewHolder.ICON_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ToolsViewHolder) {
            val toolItem = items[position] as ToolsState.ToolItem.IconItem

            // This uses the mode the holder copied when it was created, not the adapter's current
            // toolsAdapterMode, so a later mode change reaches only newly created holders.
            holder.iconView.bind(
                toolItem = toolItem,
                toolsAdapterMode = holder.toolsAdapterMode
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ToolsViewHolder.ICON_VIEW_TYPE -> {
                // The listener and mode are read once here, so reassigning them afterwards leaves
                // existing holders with the old values.
                ToolsViewHolder(
                    iconView = ToolsWidgetIconView(context = parent.context),
                    itemClickListener = itemClickListener,
                    toolsAdapterMode = toolsAdapterMode
                )
            }

            else -> {
                throw IllegalStateException("Can not handle this view type $viewType")
            }
        }
    }
}
