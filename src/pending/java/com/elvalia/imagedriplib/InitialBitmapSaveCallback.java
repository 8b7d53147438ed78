/*
 * Handles the outcome of saving the initial bitmap. A result.Resource that is not a success is
 * ignored. On success the view model, bitmap and result go into a
 * DripMainViewModel$saveInitialBitmapToFile$1$1, which is handed to kotlinx.coroutines.f_2.d with
 * x0_2.a of the view model.
 */
package com.elvalia.imagedriplib;

import android.graphics.Bitmap;

import androidx.lifecycle.x0_2;

public final class InitialBitmapSaveCallback implements vy.l_2 {
    public final DripEditViewModel viewModel;
    public final Bitmap bitmap;

    public InitialBitmapSaveCallback(DripEditViewModel viewModel, Bitmap bitmap) {
        this.viewModel = viewModel;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast expects a result.Resource; any other argument fails with ClassCastException.
        result.Resource saveResult = (result.Resource) obj;
        if (saveResult.isSuccess()) {
            DripEditViewModel dripEditViewModel = this.viewModel;
            kotlinx.coroutines.f_2.d(x0_2.a(dripEditViewModel), null, null, new DripMainViewModel$saveInitialBitmapToFile$1$1(dripEditViewModel, bitmap, saveResult, null), 3);
        }
        // Returned whether or not the save succeeded.
        return hy.q_2.a;
    }


}
