/*
 * Hands the fragment's segmentation result to the drip edit view after the next layout change,
 * then detaches. The result is read from the fragment when the callback fires, not when the
 * listener is built.
 */
package com.elvalia.imagedriplib;

import android.view.View;

public final class CompletedSegmentationLayoutListener implements View.OnLayoutChangeListener {

    public final DripEditFragment fragment;

    public CompletedSegmentationLayoutListener(DripEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        DripEditFragment fragment = this.fragment;
        fragment.getBinding().dripEditView.setCompletedSegmentationResult(fragment.segmentationResult);
    }
}
