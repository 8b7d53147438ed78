/*
 * Delivers a background item's load result to the drip edit view on the next layout change of the
 * observed view, then detaches. The holder is captured at construction and read only when the
 * change fires.
 */
package com.elvalia.imagedriplib;

import android.view.View;

import app.background3.BackgroundItemViewStateHolder;

public final class BackgroundLoadLayoutListener implements View.OnLayoutChangeListener {

    public final DripEditFragment fragment;
    public final BackgroundItemViewStateHolder backgroundLoadResult;

    public BackgroundLoadLayoutListener(DripEditFragment fragment, BackgroundItemViewStateHolder backgroundItemViewStateHolder) {
        this.fragment = fragment;
        this.backgroundLoadResult = backgroundItemViewStateHolder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed before delivering, so the result is set only once.
        view.removeOnLayoutChangeListener(this);
        fragment.getBinding().dripEditView.setBackgroundLoadResult(backgroundLoadResult.itemViewState.getLoadResult());
    }
}
