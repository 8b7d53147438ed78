package com.elvalia.doubleexposurelib.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.imageload.BitmapUtils
import app.premium.PremiumPurchaseHelper
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

    /**
     * The double exposure screen's photo (DoubleExposureFragment names this view model DoubleExposureMainViewModel;
     * the members below are written from its calls): pending until the request's photo is read.
     */
    val bitmapState = MutableLiveData<BitmapState>().apply {
        value = BitmapState.Pending
    }

    /**
     * Reads the photo (the cached copy first, as after recreation) scaled to the request's size and
     * starts its mask under [maskBitmapFileKey]. Runs once per view model.
     */
    fun setRequestData(requestData: DoubleExposureRequestData?, maskBitmapFileKey: String) {
        if (bitmapState.value != BitmapState.Pending) return
        if (requestData == null) {
            bitmapState.value = BitmapState.Empty
            saveMaskBitmap(null, maskBitmapFileKey)
            return
        }
        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                BitmapUtils.decodeSampled(requestData.maxSize, requestData.cacheFilePath ?: requestData.filePath)
                    ?.copy(Bitmap.Config.ARGB_8888, true)
            }
            bitmapState.value = if (bitmap != null) BitmapState.Created(bitmap) else BitmapState.Empty
            withContext(Dispatchers.IO) { saveMaskBitmap(bitmap, maskBitmapFileKey) }
        }
    }

    /**
     * A watched rewarded ad unlocks saving the pro mask on this screen.
     */
    fun onRewardEarned() {
        PremiumPurchaseHelper.flags["syvavex"] = true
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
