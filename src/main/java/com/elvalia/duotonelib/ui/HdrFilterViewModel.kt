/*
 * ViewModel that owns one HdrFilterLoader for its lifetime, forwards mask saves to it, and
 * releases it when cleared.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import com.elvalia.duotonelib.hdr.HdrFilterLoader

class HdrFilterViewModel(
    app: Application
) : AndroidViewModel(app) {

    /**
     * Built from the application context, so the loader holds no Activity reference.
     */
    val hdrFilterLoader = HdrFilterLoader(app.applicationContext)

    fun applyMask(bitmap: Bitmap?, maskBitmapFileKey: String) {
        hdrFilterLoader.saveMaskBitmap(bitmap, maskBitmapFileKey)
    }

    override fun onCleared() {
        // Frees the loader's resources when this ViewModel is discarded.
        hdrFilterLoader.release()
        super.onCleared()
    }
}
