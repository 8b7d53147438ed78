/*
 * Holds the optional resource result of creating a cropped portrait bitmap.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import app.result.Resource

data class PortraitCropBitmapCreateViewState(
    val resultResource: Resource<Bitmap>?
)
