/*
 * Applies a requested mask's load result and saved matrix to the fragment's double exposure view
 * at its next layout. It then detaches itself, so later layouts leave the view alone.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View
import app.mask.MaskItemRequest

/**
 * Lays the requested mask over the photo once the double exposure view has been laid out (in no
 * file; written from c0_2's case 4, which adds it while a layout is still pending). It runs once.
 */
class DoubleExposureLayoutChangeListener(
    private val fragment: DoubleExposureFragment,
    private val request: MaskItemRequest,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        // request.requestData may be null, and then the matrix argument passed to the view is null
        // as well.
        fragment.binding.syvaVexView.setMaskLoadResult(
            request.maskItemViewState.maskLoadResult,
            request.requestData?.matrixValues,
        )
    }
}
