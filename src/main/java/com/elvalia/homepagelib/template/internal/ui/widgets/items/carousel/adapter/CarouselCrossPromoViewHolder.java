/*
 * Wraps a CarouselWidgetCrossPromoView as a RecyclerView row holder. It keeps the item click
 * callback in a field and also gives that same callback to the view, so both refer to one
 * listener.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselCrossPromoViewHolder extends RecyclerView.ViewHolder {

    public final Function2<? super CarouselState.CarouselItem, ? super String, Unit> clickListener;
    public final CarouselWidgetCrossPromoView view;

    public CarouselCrossPromoViewHolder(CarouselWidgetCrossPromoView crossPromoView, Function2<? super CarouselState.CarouselItem, ? super String, Unit> onItemClick) {
        super(crossPromoView);
        this.view = crossPromoView;
        // The view hands its clicks to the listener (its forwarder, TickMapper case 0, is in no
        // file).
        this.clickListener = onItemClick;

        // The callback is set once at construction, so a recycled holder reuses it on every bind.
        crossPromoView.setItemClickListener(onItemClick);
    }
}
