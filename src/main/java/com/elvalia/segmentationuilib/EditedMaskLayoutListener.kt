/*
 * A one-shot layout listener: on the first layout change after it is registered, it unregisters
 * itself and gives the mask editor's result bitmap to the edit fragment's segmentation view.
 */
package com.elvalia.segmentationuilib

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

class EditedMaskLayoutListener(
    private val fragment: SegmentationEditFragment,
    private val resultData: MaskEditFragmentResultData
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
        // Removing the listener first makes later layout passes skip it, so the bitmap is set only
        // once.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.segmentationView.setEditedMaskBitmap(resultData.bitmap)
    }
}
