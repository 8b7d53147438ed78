package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter;

import androidx.compose.runtime.x3_2;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselStaticImageViewHolder extends RecyclerView.ViewHolder {

    public final CarouselWidgetStaticImageView view;

    /**
     * The click listener is passed directly to the view and not kept on the holder.
     */
    public CarouselStaticImageViewHolder(CarouselWidgetStaticImageView staticImageView, x3_2 onItemClick) {
        super(staticImageView);
        this.view = staticImageView;
        staticImageView.setItemClickListener(onItemClick);
    }
}
