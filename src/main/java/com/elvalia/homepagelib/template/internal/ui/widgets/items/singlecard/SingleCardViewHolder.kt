/*
 * Holds one view per holder: init wires the tap once, and bindState only passes the widget on, so
 * rebinding adds no listeners.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState

/**
 * Holds the single card widget (in no file: written from the widget adapter that makes and binds
 * it); a tap on the card hands its state to the listener, when one is given.
 */
internal class SingleCardViewHolder(
    val view: SingleCardWithTransitiveImagesWidgetView,
    private val itemClickListener: ((SingleCardWithTransitiveImagesState) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // The view always gets a lambda; when there is no holder listener, a tap does nothing.
        view.itemClickListener = { itemClickListener?.invoke(it) }
    }

    fun bindState(widget: WidgetState.SingleCardWithTransitiveImagesWidget) {
        // view.bind takes the whole widget, not just its state.
        view.bind(widget)
    }
}
