/*
 * Wraps the export result resource, which is null while nothing has been saved.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import app.result.Resource

data class SketchSaveViewState(
    val resultResource: Resource<Bitmap>?
)
