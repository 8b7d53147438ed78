/*
 * Applies a reset, undo or redo by running segmentation again with the stored mask key. The bitmap
 * is fetched through the lambda at each call, so the current photo is always used.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader

/**
 * Puts a saved mask back on the photo: the segmentation loader reads the mask file saved under
 * the key before it cuts the photo out anew, and sends it as its result.
 */
class MaskViewController(
    private val segmentationLoader: SegmentationLoader,
    private val bitmap: () -> Bitmap?
) {
    fun applyRedoUndo(maskBitmapFileKey: String) {
        segmentationLoader.startSegmentation(bitmap(), maskBitmapFileKey)
    }
}
