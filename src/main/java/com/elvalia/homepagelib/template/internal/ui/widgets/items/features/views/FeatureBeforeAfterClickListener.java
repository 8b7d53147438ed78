/*
 * Forwards a click on a before/after feature view to a callback, handing it the view's current
 * FeatureState.BeforeAfterImage. While the view has no state, the click is dropped, so the
 * callback only ever receives a non-null state.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views;

import android.view.View;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState;

import kotlin.jvm.functions.Function1;

public final class FeatureBeforeAfterClickListener implements View.OnClickListener {

    public final FeatureWidgetBeforeAfterImageView beforeAfterImageView;
    public final Function1 listener;

    public FeatureBeforeAfterClickListener(FeatureWidgetBeforeAfterImageView beforeAfterImageView, Function1 listener) {
        this.beforeAfterImageView = beforeAfterImageView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Null means no state has been bound to the view yet; such taps are ignored rather than
        // passed on.
        if (beforeAfterImageView.state != null) {
            FeatureState.BeforeAfterImage state = beforeAfterImageView.state;
            listener.invoke(state);
        }
    }
}
