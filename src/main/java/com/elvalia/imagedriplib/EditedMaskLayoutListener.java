/*
 * Pushes an edited mask bitmap into the fragment's overlay view on the next layout change of the
 * observed view, then stops listening. The fragment and the mask result are captured at
 * construction and read when the callback fires.
 */
package com.elvalia.imagedriplib;

import android.view.View;

import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData;

public final class EditedMaskLayoutListener implements View.OnLayoutChangeListener {

    public final DripEditFragment fragment;
    public final MaskEditFragmentResultData maskResult;

    public EditedMaskLayoutListener(DripEditFragment fragment, MaskEditFragmentResultData maskEditFragmentResultData) {
        this.fragment = fragment;
        this.maskResult = maskEditFragmentResultData;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so that later layout passes do not set the same bitmap again.
        view.removeOnLayoutChangeListener(this);
        fragment.getOverlayView().setEditedMaskBitmap(maskResult.getBitmap());
    }
}
