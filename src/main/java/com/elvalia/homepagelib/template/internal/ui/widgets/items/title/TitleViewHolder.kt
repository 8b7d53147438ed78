/*
 * Binds a title widget's state to its view; the click lambda is set once, so rebinding only
 * changes the state.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import androidx.compose.foundation.lazy.layout.c0_2
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState

/**
 * The widget list's holder of a title widget (in no file: written from the widget adapter that
 * makes and binds it and the title click case of c0_2, which hands the view's taps to
 * [onItemClick]).
 */
internal class TitleViewHolder(
    val view: TitleWidgetView,
    val onItemClick: ((TitleState) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // The lambda is built from this holder and 7 and cast unchecked to the listener type.
        @Suppress("UNCHECKED_CAST")
        view.setItemClickListener(c0_2(this, 7) as (TitleState) -> Unit)
    }

    fun bindState(widget: WidgetState.TitleWidget) {
        view.setState(widget.state)
    }
}
