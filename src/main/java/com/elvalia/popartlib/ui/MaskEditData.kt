/*
 * Bundles mask editor request data with optional source and segmented bitmaps.
 */
package com.elvalia.popartlib.ui

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
