package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter;

import androidx.recyclerview.widget.RecyclerView;

import types.Unit;

/**
 * Holds a square animated image view and forwards its item clicks to the textStyle callback.
 */
public final class HorizontalSquareAnimatedImageViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalSquareWidgetAnimatedImageView animatedImageView;
    public final androidx.compose.foundation.text.b_2 textStyle;

    public HorizontalSquareAnimatedImageViewHolder(HorizontalSquareWidgetAnimatedImageView animatedImageView, androidx.compose.foundation.text.b_2 textStyle) {
        super(animatedImageView);
        this.animatedImageView = animatedImageView;
        this.textStyle = textStyle;

        // The listener is set once per holder and returns Unit to satisfy the widget's callback
        // type.
        animatedImageView.setItemClickListener(it -> {
            textStyle .invoke(it);
            return Unit.INSTANCE;
        });
    }
}
