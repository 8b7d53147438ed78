package com.elvalia.imagedriplib

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

/**
 * Data class that holds the arguments for launching the MaskEditFragment.
 */
data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
