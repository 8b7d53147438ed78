/*
 * Passes a drip item's load result to the drip edit view the next time the observed view lays out.
 * It removes itself first, so it fires only once per registration.
 */
package com.elvalia.imagedriplib;

import android.view.View;

import app.drip2.DripItemHolder;

public final class DripLoadLayoutListener implements View.OnLayoutChangeListener {

    public final DripEditFragment fragment;
    public final DripItemHolder dripLoadResult;

    public DripLoadLayoutListener(DripEditFragment fragment, DripItemHolder dripItemHolder) {
        this.fragment = fragment;
        this.dripLoadResult = dripItemHolder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        fragment.getBinding().dripEditView.setDripLoadResult(dripLoadResult.itemViewState.getLoadResult());
    }
}
