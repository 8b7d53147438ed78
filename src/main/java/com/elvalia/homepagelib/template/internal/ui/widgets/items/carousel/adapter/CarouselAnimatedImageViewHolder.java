/*
 * Wraps a CarouselWidgetAnimatedImageView as a RecyclerView row holder and gives the item click
 * callback straight to the view. The holder itself keeps no copy of the callback.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselAnimatedImageViewHolder extends RecyclerView.ViewHolder {

    public final CarouselWidgetAnimatedImageView view;

    public CarouselAnimatedImageViewHolder(CarouselWidgetAnimatedImageView animatedImageView, Function2<? super CarouselState.CarouselItem, ? super String, Unit> onItemClick) {
        super(animatedImageView);
        this.view = animatedImageView;
        // The callback is set once at construction, so a recycled holder reuses it on every bind.
        animatedImageView.setItemClickListener(onItemClick);
    }
}
