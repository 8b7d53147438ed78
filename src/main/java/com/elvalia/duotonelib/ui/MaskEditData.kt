/*
 * Bundles a mask-edit request with the source and segmented bitmaps, both of which may be null.
 */
package com.elvalia.duotonelib.ui

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
