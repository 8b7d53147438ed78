/*
 * Wraps an optional bitmap resource; a missing or non-successful resource counts as not ready.
 */
package com.elvalia.fentenix.ui.magic

import android.graphics.Bitmap
import app.result.Resource

data class ImageMagicSaveViewState(val resultResource: Resource<Bitmap>?) {

    //region IS RESULT READY

    fun isResultReady(): Boolean {
        return resultResource?.isSuccess() == true
    }

    //endregion
}
