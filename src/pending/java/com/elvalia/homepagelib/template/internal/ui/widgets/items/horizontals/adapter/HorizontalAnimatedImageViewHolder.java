package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter;

import app.column.SwitchLambda;

import androidx.compose.animation.core.n0_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an animated image view for a horizontal list and attaches a click listener that refers
 * back to this holder.
 */
public final class HorizontalAnimatedImageViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalWidgetAnimatedImageView animatedImageView;

    public HorizontalAnimatedImageViewHolder(HorizontalWidgetAnimatedImageView widgetView, SwitchLambda SwitchLambdafun) {
        super(widgetView);
        this.animatedImageView = widgetView;

        // The click callback passed in is not kept by this holder.
        animatedImageView.setItemClickListener(new n0_2(this, 2));
    }
}
