/*
 * One-shot layout listener that hands the background loader's result to the segmentation view
 * after the first layout change.
 */
package com.elvalia.segmentationuilib

import android.view.View
import backgroundload.BackgroundLoadRequest

internal class SegmentationLayoutListener(
    private val segmentationFragment: SegmentationEditFragment,
    private val resultProvider: BackgroundLoadRequest
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means later layouts do not reload or reapply the result.
        v?.removeOnLayoutChangeListener(this)
        segmentationFragment.binding.segmentationView.setBackgroundLoadResult(
            resultProvider.loader.loadResult()
        )
    }
}
