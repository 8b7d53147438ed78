/*
 * A one-shot layout listener. On the first layout change of the view it is attached to, it
 * detaches itself and passes the segmented bitmap from a mask edit result to the fragment's
 * posterView.
 */
package com.elvalia.imageposterlib.ui;

import android.view.View;

import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData;

public final class MaskResultLayoutListener implements View.OnLayoutChangeListener {

    public final ImagePosterFragment fragment;

    public final MaskEditFragmentResultData resultData;

    public MaskResultLayoutListener(ImagePosterFragment imagePosterFragment, MaskEditFragmentResultData maskEditFragmentResultData) {
        this.fragment = imagePosterFragment;
        this.resultData = maskEditFragmentResultData;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first keeps later layout passes from applying the same bitmap again.
        view.removeOnLayoutChangeListener(this);
        ImagePosterFragment.ImagePosterCompanion imagePosterCompanion = ImagePosterFragment.companion;
        this.fragment.getBinding().posterView.setEditedSegmentedBitmap(this.resultData.segmentedBitmap);
    }
}
