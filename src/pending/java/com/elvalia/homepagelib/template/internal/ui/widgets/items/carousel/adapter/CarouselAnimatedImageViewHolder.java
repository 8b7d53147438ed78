package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter;

import androidx.compose.runtime.x3_2;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselAnimatedImageViewHolder extends RecyclerView.ViewHolder {

    public final CarouselWidgetAnimatedImageView view;

    /**
     * The click listener is handed straight to the view; this holder keeps no reference to it.
     */
    public CarouselAnimatedImageViewHolder(CarouselWidgetAnimatedImageView animatedImageView, x3_2 onItemClick) {
        super(animatedImageView);
        this.view = animatedImageView;
        animatedImageView.setItemClickListener(onItemClick);
    }
}
