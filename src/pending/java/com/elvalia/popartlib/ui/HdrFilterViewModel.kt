/*
 * Keeps one HdrFilterLoader for the view model's lifetime: it is built from the application
 * context, given mask bitmaps, and disposed when the model is cleared.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import com.elvalia.popartlib.hdr.HdrFilterLoader

class HdrFilterViewModel(app: Application) : AndroidViewModel(app) {

    val hdrFilterLoader: HdrFilterLoader =
        HdrFilterLoader(app.applicationContext)

    /**
     * Passes the bitmap, which may be null, and its key straight to the loader.
     */
    fun prepareMask(bitmap: Bitmap?, maskBitmapFileKey: String) {
        hdrFilterLoader.setMaskBitmap(bitmap, maskBitmapFileKey)
    }

    override fun onCleared() {
        hdrFilterLoader.dispose()
        super.onCleared()
    }
}
