/*
 * Wraps a HorizontalWidgetView as a RecyclerView row. The constructor routes the widget's item
 * taps to the supplied callback once. bindState hands each new WidgetState.HorizontalWidget to the
 * widget, so a reused holder keeps its callback while its items change.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState;

public final class HorizontalViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalWidgetView horizontalWidget;
    public final Function1<HorizontalState.Item, Unit> onItemClickListener;

    public HorizontalViewHolder(HorizontalWidgetView horizontalWidgetView, Function1<? super HorizontalState.Item, Unit> onItemClick) {
        super(horizontalWidgetView);
        this.horizontalWidget = horizontalWidgetView;
        // The cast narrows the wildcard type for the field; invoke still receives only
        // HorizontalState.Item values.
        this.onItemClickListener = (Function1<HorizontalState.Item, Unit>) onItemClick;

        horizontalWidget.setItemClickListener(it -> {
            onItemClickListener.invoke(it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows the widget's items (in no file: written from the widget adapter that binds it).
     */
    public final void bindState(WidgetState.HorizontalWidget widget) {
        horizontalWidget.setState(widget);
    }
}
