/*
 * Holds one tool icon view along with the click listener and mode that the adapter had when this
 * holder was created.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

internal class ToolsViewHolder(
    val iconView: ToolsWidgetIconView,
    val itemClickListener: ((ToolsState.ToolItem) -> Unit)?,
    val toolsAdapterMode: ToolsAdapterMode
) : RecyclerView.ViewHolder(iconView) {

    companion object {
        const val ICON_VIEW_TYPE = 1
    }

    init {
        // Forwards clicks on the icon view to this holder's copied listener; if that listener is
        // null, clicks do nothing.
        iconView.itemClickListener = { toolItem ->
            this.itemClickListener?.invoke(toolItem)
        }
    }
}
