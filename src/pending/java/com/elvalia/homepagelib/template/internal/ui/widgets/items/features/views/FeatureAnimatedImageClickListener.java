package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views;

import android.view.View;

import functions.UnaryCallback;

/**
 * Click handler for a feature animated image view; it holds the view and a callback supplied by
 * the caller.
 */
public final class FeatureAnimatedImageClickListener implements View.OnClickListener {

    public final FeatureWidgetAnimatedImageView animatedImageView;
    public final UnaryCallback listener;

    public FeatureAnimatedImageClickListener(FeatureWidgetAnimatedImageView featureWidgetAnimatedImageView, UnaryCallback listener) {
        this.animatedImageView = featureWidgetAnimatedImageView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The click is not forwarded to the listener here.
        int initialState = FeatureWidgetAnimatedImageView.INITIAL_STATE;
        // The call only reads the view reference, so a null view throws here when the click
        // arrives.
        animatedImageView.getClass();
    }
}
