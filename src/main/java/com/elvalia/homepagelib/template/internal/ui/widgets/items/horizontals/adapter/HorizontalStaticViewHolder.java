/*
 * RecyclerView holder for a static image item in a horizontal list. When built, it keeps the view
 * and callback and wires the view's item taps straight to that callback.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HorizontalStaticViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final Function1<? super HorizontalState.Item, Unit> listener;
    public final HorizontalWidgetStaticImageView staticImageView;

    public HorizontalStaticViewHolder(HorizontalWidgetStaticImageView widgetView, Function1<? super HorizontalState.Item, Unit> listener) {
        super(widgetView);
        this.staticImageView = widgetView;
        this.listener = listener;

        // Set up only here, not on rebind, so the callback lasts for the holder's lifetime;
        // returning Unit.INSTANCE satisfies Function1.
        staticImageView.setItemClickListener(it -> {
            listener.invoke(it);
            return Unit.INSTANCE;
        });
    }
}
