package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter;

import androidx.recyclerview.widget.RecyclerView;

import types.Unit;

/**
 * Holds a square static image view and forwards each item click to textStyle.
 */
public final class HorizontalSquareStaticViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalSquareWidgetStaticImageView staticImageView;
    public final androidx.compose.foundation.text.b_2 textStyle;

    public HorizontalSquareStaticViewHolder(HorizontalSquareWidgetStaticImageView widgetView, androidx.compose.foundation.text.b_2 textStyle) {
        super(widgetView);
        this.staticImageView = widgetView;
        this.textStyle = textStyle;

        // The listener is set once at construction and returns Unit as the widget's callback type
        // needs.
        staticImageView.setItemClickListener(it -> {
            textStyle.invoke(it);
            return Unit.INSTANCE;
        });
    }
}
