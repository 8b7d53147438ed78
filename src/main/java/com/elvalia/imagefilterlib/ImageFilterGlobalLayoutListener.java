/*
 * Sizes the filter image view so the bitmap held by the fragment's view model fits inside it,
 * centred. It runs on every global layout until both a non-zero measured width and the bitmap are
 * available. It then applies the margins, requests a layout and unregisters itself.
 */
package com.elvalia.imagefilterlib;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel;

public final class ImageFilterGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ImageFilterFragment fragment;

    public ImageFilterGlobalLayoutListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        ImageFilterFragment fragment = this.fragment;
        int measuredWidth = fragment.getBinding().imageViewFilter.getMeasuredWidth();
        int measuredHeight = fragment.getBinding().imageViewFilter.getMeasuredHeight();
        ImageFilterFragmentViewModel viewModel = fragment.imageFilterFragmentViewModel;
        Bitmap bitmap = null;
        if (viewModel != null) {
            // Any link in this chain may be null; the bitmap then stays null and this pass changes
            // nothing.
            FilterBitmapState bitmapData = viewModel.getUiStateLiveData().getValue();
            if (bitmapData != null) {
                bitmap = bitmapData.bitmapOrNull();
            }
        }
        float bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
        float bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
        float viewWidth = measuredWidth;
        float viewHeight = measuredHeight;
        // Fit the bitmap inside the view and center it with equal margins
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(measuredWidth, measuredHeight);
        float divisor = 2;
        // Example: a 1080x1920 view and a 2000x1000 bitmap give scale min(0.54, 1.92) = 0.54 and a
        // 1080x540 image. The side margins are then 0, and the top and bottom margins are (1920 -
        // 540) / 2 = 690.
        params.rightMargin = params.leftMargin = (int) ((viewWidth - bitmapWidth * scale) / divisor);
        params.bottomMargin = params.topMargin = (int) ((viewHeight - scale * bitmapHeight) / divisor);
        // params.width holds the measured width, so this also waits for a non-zero measure.
        // Removal comes first because the layout pass requested below would otherwise run this
        // listener again.
        if (params.width != 0 && bitmap != null) {
            fragment.getBinding().imageViewFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.getBinding().imageViewFilter.setLayoutParams(params);
            fragment.getBinding().imageViewFilter.requestLayout();
            fragment.getBinding().imageViewFilter.invalidate();
        }
    }
}
