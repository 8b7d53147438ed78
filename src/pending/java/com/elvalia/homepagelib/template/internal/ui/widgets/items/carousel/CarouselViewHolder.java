package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel;

import androidx.recyclerview.widget.RecyclerView;

import core.Unit;

import callback.ItemClickListener;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {

    public final ItemClickListener<CarouselState.CarouselItem, String, Unit> onItemClick;
    public final CarouselWidgetView view;

    public CarouselViewHolder(CarouselWidgetView carouselWidgetView, ItemClickListener<? super CarouselState.CarouselItem, ? super String, Unit> itemClickListener) {
        super(carouselWidgetView);
        this.view = carouselWidgetView;
        // Unchecked cast of a wildcard listener to exact types; it holds because the listener only
        // consumes these values.
        this.onItemClick = (ItemClickListener<CarouselState.CarouselItem, String, Unit>) itemClickListener;

        // The view forwards item clicks through an adapter bound to this holder, so clicks reach
        // onItemClick stored above.
        carouselWidgetView.setItemClickListener(new CarouselActionAdapter(this, 0));
    }
}
