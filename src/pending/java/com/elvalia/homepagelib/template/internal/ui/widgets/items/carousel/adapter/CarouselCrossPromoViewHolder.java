package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter;

import androidx.compose.runtime.x3_2;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselCrossPromoViewHolder extends RecyclerView.ViewHolder {

    public final x3_2 clickListener;
    public final CarouselWidgetCrossPromoView view;

    public CarouselCrossPromoViewHolder(CarouselWidgetCrossPromoView crossPromoView, x3_2 onItemClick) {
        super(crossPromoView);
        this.view = crossPromoView;
        // Stored before the view's listener is set, because the mapper reads it through this
        // holder.
        this.clickListener = onItemClick;

        crossPromoView.setItemClickListener(new TickMapper(this, 0));
    }
}
