/*
 * One-shot layout listener: on the first layout change of its view, it unregisters itself and
 * gives the overlay view the bitmap from the stored mask edit result.
 */
package com.elvalia.portraitlib

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

class MaskBitmapLayoutListener(
    val fragment: PortraitEditFragment,
    val maskResultData: MaskEditFragmentResultData
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int,
        p5: Int,
        p6: Int,
        p7: Int,
        p8: Int
    ) {
        // Removed before applying, so later layout passes do not set the mask bitmap again.
        v.removeOnLayoutChangeListener(this)
        fragment.binding.overlayView.setEditedMaskBitmap(maskResultData.bitmap)
    }
}
