package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an animated image view for a horizontal list and attaches a click listener that refers
 * back to this holder.
 */
public final class HorizontalAnimatedImageViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalWidgetAnimatedImageView animatedImageView;

    public HorizontalAnimatedImageViewHolder(HorizontalWidgetAnimatedImageView widgetView, Function1<? super HorizontalState.Item, Unit> listener) {
        super(widgetView);
        this.animatedImageView = widgetView;

        // The clicks go to the callback passed in, as in the other holders (its forwarder, n0_2
        // case 2, is in no file).
        animatedImageView.setItemClickListener(it -> {
            listener.invoke(it);
            return Unit.INSTANCE;
        });
    }
}
