/*
 * Bundles the produced bitmap, the chosen background model and the aspect ratio. The bitmap and
 * background may be null.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import backgroundmodel.BackgroundModel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

data class ImageBackgroundResultData(
    val bitmap: Bitmap?,
    val backgroundModel: BackgroundModel?,
    val aspectRatio: AspectRatio
)
