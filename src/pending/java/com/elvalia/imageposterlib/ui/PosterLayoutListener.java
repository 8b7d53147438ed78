/*
 * A one-shot layout listener. On the view's next layout change, it detaches itself and hands the
 * load result held by the item view state to the fragment's posterView.
 */
package com.elvalia.imageposterlib.ui;

import android.view.View;

import app.ui.item.ItemViewStateHolder;

public final class PosterLayoutListener implements View.OnLayoutChangeListener {

    public final ImagePosterFragment fragment;

    public final ItemViewStateHolder stateHolder;

    public PosterLayoutListener(ImagePosterFragment imagePosterFragment, ItemViewStateHolder posterResultSource) {
        this.fragment = imagePosterFragment;
        this.stateHolder = posterResultSource;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        ImagePosterFragment.ImagePosterCompanion imagePosterCompanion = ImagePosterFragment.companion;
        // The load result is read when the layout change fires, not at construction, so any change
        // to the state between registration and layout is what reaches the view.
        this.fragment.getBinding().posterView.setItemLoadResult(this.stateHolder.itemViewState.getLoadResult());
    }
}
