package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter;

import androidx.compose.runtime.x3_2;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselBeforeAfterImageViewHolder extends RecyclerView.ViewHolder {
    public final CarouselWidgetBeforeAfterImageView view;

    /**
     * The click listener goes directly to the view; the holder stores only the view for later
     * binding.
     */
    public CarouselBeforeAfterImageViewHolder(CarouselWidgetBeforeAfterImageView beforeAfterImageView, x3_2 onItemClick) {
        super(beforeAfterImageView);
        this.view = beforeAfterImageView;
        beforeAfterImageView.setItemClickListener(onItemClick);
    }
}
