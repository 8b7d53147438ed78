package com.elvalia.imagefxlib;

import android.view.MotionEvent;
import android.view.View;

import com.elvalia.imagefxlib.view.OverlayView;

public final class ImageFxTouchListener implements View.OnTouchListener {
    public final ImageFxFragment fragment;

    public ImageFxTouchListener(ImageFxFragment imageFxFragment) {
        this.fragment = imageFxFragment;
    }

    // Hides the overlay while pressed and shows it again on release
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. ACTION_CANCEL is not handled, so the
        // overlay stays hidden if a gesture is cancelled.
        if (event.getAction() == 0) {
            OverlayView overlayView = this.fragment.getBinding().overlayView;
            overlayView.setOverlayVisible(false);
        } else if (event.getAction() == 1) {
            OverlayView overlayView = this.fragment.getBinding().overlayView;
            overlayView.setOverlayVisible(true);
        }
        // Returning true consumes every event, which keeps the gesture and ensures the UP event is
        // received.
        return true;
    }
}
