/*
 * Binds a tools widget's state to its view and forwards tile taps to an optional listener.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState

/**
 * The widget list's holder of a tools widget (in no file: written from the widget adapter that
 * makes and binds it); a tap on a tile goes to the listener.
 */
internal class ToolsViewHolder(
    val view: ToolsWidgetView,
    itemClickListener: ((ToolsState.ToolItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // Set once per holder; when the listener is null, taps do nothing.
        view.setItemClickListener { item -> itemClickListener?.invoke(item) }
    }

    fun bindState(widget: WidgetState.ToolsWidget) {
        view.setState(widget.state)
    }
}
