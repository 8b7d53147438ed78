/*
 * Wraps a HorizontalSquareWidgetView as a RecyclerView row. The constructor forwards the widget's
 * item taps to the supplied callback once. bindState later passes each
 * WidgetState.HorizontalSquareWidget to the widget, so rebinding a recycled holder swaps content
 * without touching the click wiring.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState;

public final class HorizontalSquareViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalSquareWidgetView horizontalSquareWidget;

    public final Function1<HorizontalSquareState.HorizontalSquareItem, Unit> onItemClickListener;

    public HorizontalSquareViewHolder(HorizontalSquareWidgetView horizontalSquareWidgetView,
                                      Function1<? super HorizontalSquareState.HorizontalSquareItem, Unit> onItemClick) {
        super(horizontalSquareWidgetView);
        this.horizontalSquareWidget = horizontalSquareWidgetView;
        // The unchecked cast removes the wildcard; values passed to invoke are always
        // HorizontalSquareItem instances from the widget.
        this.onItemClickListener = (Function1<HorizontalSquareState.HorizontalSquareItem, Unit>) onItemClick;

        horizontalSquareWidget.setItemClickListener(it -> {
            onItemClickListener.invoke(it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows the widget's items (in no file: written from the widget adapter that binds it).
     */
    public final void bindState(WidgetState.HorizontalSquareWidget widget) {
        // Only state changes on rebind; the listener from the constructor remains.
        horizontalSquareWidget.setState(widget);
    }
}
