/*
 * One-shot layout listener: on the first layout change of its view, it unregisters itself and
 * gives the fragment's overlay view the stored crop rectangle.
 */
package com.elvalia.portraitlib

import android.graphics.RectF
import android.view.View

class CropRectLayoutListener(
    val fragment: PortraitEditFragment,
    val cropRect: RectF
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int,
        p5: Int,
        p6: Int,
        p7: Int,
        p8: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.binding.overlayView.setCropRect(cropRect)
    }
}
