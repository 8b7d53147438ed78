/*
 * Wraps a CarouselWidgetView as a RecyclerView row holder. The constructor stores the item click
 * callback and registers on the view a CarouselActionAdapter built from this holder and the tag 0.
 * bindState passes the whole carousel widget state to the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {

    public final Function2<CarouselState.CarouselItem, String, Unit> onItemClick;
    public final CarouselWidgetView view;

    public CarouselViewHolder(CarouselWidgetView carouselWidgetView, Function2<? super CarouselState.CarouselItem, ? super String, Unit> itemClickListener) {
        super(carouselWidgetView);
        this.view = carouselWidgetView;
        // This unchecked cast only drops the wildcard bounds so the callback fits the field's
        // type.
        this.onItemClick = (Function2<CarouselState.CarouselItem, String, Unit>) itemClickListener;

        // The listener is set once per holder, not on each bind, so a recycled holder keeps it.
        carouselWidgetView.setItemClickListener(new CarouselActionAdapter(this, 0));
    }

    /**
     * Shows the widget's items (in no file: written from the widget adapter that binds it).
     */
    public final void bindState(WidgetState.CarouselWidget widget) {
        view.setState(widget);
    }
}
