/*
 * A one-shot layout listener: on the first layout change it unregisters itself, then calls the
 * shape source's loader within that callback and passes the loaded result to the segmentation
 * view.
 */
package com.elvalia.segmentationuilib

import android.view.View
import mt.ShapeSource

class ShapeLoadLayoutListener(
    private val fragment: SegmentationEditFragment,
    private val shapeSource: ShapeSource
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
        fragment.binding.segmentationView.setShapeLoadResult(shapeSource.loader.load())
    }
}
