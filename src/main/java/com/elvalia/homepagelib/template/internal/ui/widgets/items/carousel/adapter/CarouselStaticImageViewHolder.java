/*
 * Wraps a CarouselWidgetStaticImageView as a RecyclerView row holder and gives the item click
 * callback straight to the view. The holder itself keeps no copy of the callback.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselStaticImageViewHolder extends RecyclerView.ViewHolder {

    public final CarouselWidgetStaticImageView view;

    public CarouselStaticImageViewHolder(CarouselWidgetStaticImageView staticImageView, Function2<? super CarouselState.CarouselItem, ? super String, Unit> onItemClick) {
        super(staticImageView);
        this.view = staticImageView;
        // The callback is set once at construction, so a recycled holder reuses it on every bind.
        staticImageView.setItemClickListener(onItemClick);
    }
}
