/*
 * Opens mask editing from the double exposure screen. For kind 0 it reads the fragment's
 * segmentation result, mask edit listener, request data and earlier edit result, builds a
 * MaskEditFragmentRequestData from them and passes it to the listener. Other kinds do nothing.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType

/**
 * Click listener shared by several views; [kind] selects the handler (in no file; written from
 * DoubleExposureFragment, whose edit-mask button takes kind 0). Kind 0 is the body of
 * DoubleExposureClickListener2's case 0 (pending), under the fragment's names: the activity's mask edit
 * listener takes the request data; it goes when DoubleExposureClickListener2 comes in.
 */
class SelectionClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // For kind 0, target must be a DoubleExposureFragment or the cast throws.
                val doubleExposureFragment = target as DoubleExposureFragment
                val segmentationResult = doubleExposureFragment.hdrResult
                // Mask editing opens only when both a segmentation result and a mask edit listener
                // exist; otherwise the click does nothing.
                if (segmentationResult != null) {
                    val maskEditClickListener = doubleExposureFragment.maskEditClickListener
                    if (maskEditClickListener != null) {
                        // This is null when the fragment has no request data, and the null goes
                        // into the request as is.
                        val cacheFilePath = doubleExposureFragment.requestData?.cacheFilePath
                        // An earlier edit's result carries its brush, opacity, drawn paths and
                        // redo paths, so reopening the editor continues from them. For example, a
                        // brushPercent of 0.5 left by the last edit is passed in instead of 0.3.
                        val maskEditResult = doubleExposureFragment.resultData
                        // With no earlier mask edit, editing starts with the CLEAR brush at 0.3
                        // opacity and no erased or restored paths.
                        val maskEditFragmentRequestData = MaskEditFragmentRequestData(
                            cacheFilePath,
                            segmentationResult.maskFilePath,
                            maskEditResult?.lastBrushType ?: BrushType.CLEAR,
                            maskEditResult?.brushPercent ?: 0.3f,
                            maskEditResult?.currentDrawingDataList ?: emptyList(),
                            maskEditResult?.currentRedoDrawingDataList ?: emptyList()
                        )
                        maskEditClickListener.invoke(maskEditFragmentRequestData)
                    }
                }
            }
        }
    }
}
