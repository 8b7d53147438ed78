/*
 * Forwards a click on a static-image feature view to a callback, passing the view's current
 * FeatureState.StaticImage. Taps that arrive while the view holds no state are dropped, so the
 * callback never sees null.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views;

import android.view.View;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState;

import kotlin.jvm.functions.Function1;

public final class FeatureStaticClickListener implements View.OnClickListener {

    public final FeatureWidgetStaticImageView staticImageView;
    public final Function1 listener;

    public FeatureStaticClickListener(FeatureWidgetStaticImageView widgetView, Function1 unarycallback) {
        this.staticImageView = widgetView;
        this.listener = unarycallback;
    }

    @Override
    public final void onClick(View view) {

        // Guards against taps before any state is bound to the view.
        if (staticImageView.state != null) {
            FeatureState.StaticImage state = staticImageView.state;
            listener.invoke(state);
        }
    }
}
