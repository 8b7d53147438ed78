package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare;

import androidx.recyclerview.widget.RecyclerView;

import types.Unit;

import functions.UnaryCallback;

/**
 * Holds a horizontal square widget and passes each item click to the callback from construction.
 */
public final class HorizontalSquareViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalSquareWidgetView horizontalSquareWidget;

    public final UnaryCallback<HorizontalSquareState.HorizontalSquareItem, Unit> onItemClickListener;

    public HorizontalSquareViewHolder(HorizontalSquareWidgetView horizontalSquareWidgetView,
                                      UnaryCallback<? super HorizontalSquareState.HorizontalSquareItem, Unit> onItemClick) {
        super(horizontalSquareWidgetView);
        this.horizontalSquareWidget = horizontalSquareWidgetView;
        // The cast only narrows a wildcard; the widget calls it with HorizontalSquareItem values
        // alone.
        this.onItemClickListener = (UnaryCallback<HorizontalSquareState.HorizontalSquareItem, Unit>) onItemClick;

        // The listener is attached once, so a rebound holder keeps the same callback.
        horizontalSquareWidget.setItemClickListener(it -> {
            onItemClickListener.invoke(it);
            return Unit.INSTANCE;
        });
    }
}
