package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter;

import androidx.recyclerview.widget.RecyclerView;

import types.Unit;

/**
 * Holds a square before/after image view and passes every item click to textStyle.
 */
public final class HorizontalSquareBeforeAfterViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final androidx.compose.foundation.text.b_2 textStyle;
    public final HorizontalSquareWidgetBeforeAfterImageView beforeAfterImageView;

    public HorizontalSquareBeforeAfterViewHolder(HorizontalSquareWidgetBeforeAfterImageView widgetView, androidx.compose.foundation.text.b_2 textStyle) {
        super(widgetView);
        this.beforeAfterImageView = widgetView;
        this.textStyle = textStyle;

        // The listener is attached once, so rebinding this holder keeps forwarding to the same
        // callback.
        beforeAfterImageView.setItemClickListener(it -> {
            textStyle.invoke(it);
            return Unit.INSTANCE;
        });
    }
}
