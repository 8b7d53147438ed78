/*
 * Dispatches a click by kind. Kind 0 starts a crop from the fragment's exposure view, and kind 5
 * sets a vertical transform on a transform fragment's view model. Kind 4 and the default each run
 * a callback on a segmentation view. Kind 0 checks the source bitmap first, then either hands a
 * CropRequest to the host's crop listener or shows an error toast. Targets are cast without
 * checks, so kind fixes the target type.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View
import android.widget.Toast
import app.transform2.ImageTransformViewState
import app.transform2.TransformFragment
import com.elvalia.imagetransformlib.ui.TransformationType
import com.elvalia.croprectlib.data.CropRequest
import doubleexposure.R
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

/**
 * Click listener shared by several views; [kind] selects which handler runs.
 * The other kinds wait in src/pending/java (DoubleExposureViewClickHandler.2.kt) with their targets;
 * until they come in, nothing here builds them.
 */
class DoubleExposureViewClickHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind expects a specific type of target; a wrong pairing throws ClassCastException.
        when (kind) {
            0 -> {
                val doubleExposureFragment = target as DoubleExposureFragment
                val sourceBitmap = doubleExposureFragment.binding.syvaVexView.getSourceBitmap()
                // A recycled bitmap cannot be drawn or copied, so it is handled the same as a
                // missing one and only shows an error toast.
                if (sourceBitmap != null && !sourceBitmap.isRecycled) {
                    // The activity's crop listener takes the crop request with the view's frame.
                    doubleExposureFragment.cropButtonClickListener?.invoke(
                        CropRequest(bitmapCropRect = doubleExposureFragment.binding.syvaVexView.croppedRect)
                    )
                } else {
                    // context is null once the fragment is detached, and then the failure passes
                    // without a toast.
                    val context = doubleExposureFragment.context
                    if (context != null) {
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Kind 4 and every unlisted kind in the else branch call an optional callback, so a
            // null callback turns the click into a no-op.
            4 -> (target as ImageSpiralSelectionView).onAdjustmentClicked?.invoke()
            5 -> {
                // This sets a vertical transformation state, unlike the rotation set by the other
                // click listener.
                val viewModel = (target as TransformFragment).viewModel
                viewModel.transformState.j(ImageTransformViewState(TransformationType.VERTICAL))
            }
            else -> (target as ImageBackgroundAdjustmentView).onCheckClickedListener?.invoke()
        }
    }
}
