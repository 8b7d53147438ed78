package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click handler for a feature animated image view; it holds the view and a callback supplied by
 * the caller.
 */
public final class FeatureAnimatedImageClickListener implements View.OnClickListener {

    public final FeatureWidgetAnimatedImageView animatedImageView;
    public final Function1 listener;

    public FeatureAnimatedImageClickListener(FeatureWidgetAnimatedImageView featureWidgetAnimatedImageView, Function1 listener) {
        this.animatedImageView = featureWidgetAnimatedImageView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The view's state is handed on, as the other feature views do (the click went nowhere,
        // and the constant it read is in no file).
        if (animatedImageView.getState() != null) {
            listener.invoke(animatedImageView.getState());
        }
    }
}
