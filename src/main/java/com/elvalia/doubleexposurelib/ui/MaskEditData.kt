/*
 * Groups a mask-editor request with its optional source and segmented bitmaps. toString lists all
 * three fields.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
) {
    override fun toString(): String {
        return "MaskEditData(maskEditFragmentRequestData=$maskEditFragmentRequestData, sourceBitmap=$sourceBitmap, segmentedBitmap=$segmentedBitmap)"
    }
}
