/*
 * A one-shot layout listener: on the first layout change it unregisters itself, then passes the
 * edit fragment's segmentation listener to its segmentation view as the completed result.
 */
package com.elvalia.segmentationuilib

import android.view.View

class SegmentationResultLayoutListener(
    private val fragment: SegmentationEditFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.binding.segmentationView.setCompletedSegmentationResult(
            fragment.segmentationListener
        )
    }
}
