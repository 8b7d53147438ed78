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
        // ACTION_CANCEL is not handled, so the overlay stays hidden if a gesture is cancelled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            OverlayView overlayView = this.fragment.getBinding().overlayView;
            overlayView.setOverlayVisible(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            OverlayView overlayView = this.fragment.getBinding().overlayView;
            overlayView.setOverlayVisible(true);
        }
        // Returning true consumes every event, which keeps the gesture and ensures the UP event is
        // received.
        return true;
    }
}
