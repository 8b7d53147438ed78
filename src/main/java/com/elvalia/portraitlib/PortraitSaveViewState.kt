/*
 * Holds the optional resource result of saving a portrait bitmap.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import app.result.Resource

data class PortraitSaveViewState(
    val resultResource: Resource<Bitmap>?
)
