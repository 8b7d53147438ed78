package com.elvalia.homepagelib.template.internal.ui.widgets.items.features;

import androidx.compose.foundation.lazy.layout.c0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetView;

import core.Unit;

import callback.UnaryCallback;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public final UnaryCallback<FeatureState, Unit> onItemClick;
    public final FeatureWidgetView view;

    public FeatureViewHolder(FeatureWidgetView featureWidgetView, UnaryCallback<? super FeatureState, Unit> unaryCallback) {
        super(featureWidgetView);
        this.view = featureWidgetView;
        // Unchecked cast of the wildcard callback; it holds because the callback only accepts
        // FeatureState values.
        this.onItemClick = (UnaryCallback<FeatureState, Unit>) unaryCallback;

        // Clicks on the view go through a forwarder bound to this holder, which must already have
        // onItemClick set above.
        featureWidgetView.setItemClickListener(new c0_2(this, 6));
    }
}
