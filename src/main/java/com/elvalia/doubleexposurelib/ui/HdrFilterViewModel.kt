package com.elvalia.doubleexposurelib.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader

class HdrFilterViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Built from the application context, so the loader does not hold on to an Activity.
     */
    val hdrFilterLoader = HdrFilterLoader(app.applicationContext)

    fun saveMaskBitmap(
        generatedMaskBitmap: Bitmap?,
        maskBitmapFileKey: String
    ) {
        hdrFilterLoader.saveMaskBitmap(
            generatedMaskBitmap = generatedMaskBitmap,
            currentFileKey = maskBitmapFileKey
        )
    }

    //region Overrides

    override fun onCleared() {
        // The loader is destroyed together with this ViewModel, so it must not be used after
        // onCleared.
        hdrFilterLoader.destroy()
        super.onCleared()
    }

    //endregion
}
