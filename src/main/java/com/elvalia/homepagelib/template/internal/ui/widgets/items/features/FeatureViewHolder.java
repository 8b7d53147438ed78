/*
 * Wraps a FeatureWidgetView as a RecyclerView row holder. The constructor stores the feature click
 * callback and registers on the view a c0_2 listener built from this holder and the tag 6.
 * bindState forwards the feature widget state to the view's own bindState.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features;

import androidx.compose.foundation.lazy.layout.c0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public final Function1<FeatureState, Unit> onItemClick;
    public final FeatureWidgetView view;

    public FeatureViewHolder(FeatureWidgetView featureWidgetView, Function1<? super FeatureState, Unit> unaryCallback) {
        super(featureWidgetView);
        this.view = featureWidgetView;
        // This unchecked cast only drops the wildcard bound so the callback fits the field's type.
        this.onItemClick = (Function1<FeatureState, Unit>) unaryCallback;

        // The listener is set once per holder, not on each bind, so a recycled holder keeps it.
        featureWidgetView.setItemClickListener((Function1) new c0_2(this, 6));
    }

    /**
     * Shows the widget's feature (in no file: written from the widget adapter that binds it).
     */
    public final void bindState(WidgetState.FeatureWidget widget) {
        view.bindState(widget);
    }
}
