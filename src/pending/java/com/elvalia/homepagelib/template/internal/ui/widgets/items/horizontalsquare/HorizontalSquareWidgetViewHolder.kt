/*
 * Wraps a HorizontalSquareWidgetView as a RecyclerView row. create builds the view from the
 * parent's context, init connects the view's item clicks to an optional callback, and bind passes
 * each widget model to the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.Widget

internal class HorizontalSquareWidgetViewHolder(
    val view: HorizontalSquareWidgetView,
    private val itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // This runs once when the holder is built, so rebinding never adds more listeners. If the
        // callback is null, a click does nothing.
        view.setItemClickListener { item ->
            itemClickListener?.invoke(item)
        }
    }

    fun bind(widgetModel: Widget.WidgetModel) {
        view.bind(widgetModel)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            itemClickListener: ((HorizontalSquareItems.Item) -> Unit)?
        ): HorizontalSquareWidgetViewHolder {
            return HorizontalSquareWidgetViewHolder(
                view = HorizontalSquareWidgetView(parent.context),
                itemClickListener = itemClickListener
            )
        }
    }
}
