/*
 * Handles an OperationResult. On success it starts the saveInitialBitmapToFile coroutine block
 * through kotlinx.coroutines, passing the stored view model, bitmap and result. On failure it does
 * nothing, and in either case it returns hy.q_2.a.
 */
package com.elvalia.segmentationuilib;

import android.graphics.Bitmap;

import androidx.lifecycle.x0_2;

import result.OperationResult;

public final class InitialBitmapSaveCallback implements vy.l_2 {
    public final SegmentationViewModel viewModel;
    public final Bitmap bitmap;

    public InitialBitmapSaveCallback(SegmentationViewModel segmentationViewModel, Bitmap bitmap) {
        viewModel = segmentationViewModel;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an OperationResult throws ClassCastException here, before
        // success is checked.
        OperationResult result = (OperationResult)obj;
        if (result.isSuccess()) {
            SegmentationViewModel segmentationViewModel = this.viewModel;
            kotlinx.coroutines.f_2.d(x0_2.a(segmentationViewModel), null, null,
                    new SegmentationFragmentViewModel$saveInitialBitmapToFile$1$1(segmentationViewModel, bitmap, result, null), 3);
        }
        return hy.q_2.a;
    }
}
