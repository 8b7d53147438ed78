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

/**
 * The double exposure screen's photo and HDR step (in no file; written from SyvaVexFragment and
 * its click handlers): the request's photo is read once, kept as the source bitmap, and handed to
 * the HDR loader, whose states the fragment and the mask list share through [repository].
 */
class SyvaVexMainViewModel(app: Application) : AndroidViewModel(app) {

    val repository = HdrFilterLoader(app.applicationContext)

    val bitmapState = MutableLiveData<BitmapState>().apply {
        value = BitmapState.Pending
    }

    /**
     * Reads the photo (the cached copy first, as after recreation) scaled to the request's size and
     * starts the mask for it under [maskBitmapFileKey]. Runs once per view model.
     */
    fun setRequestData(requestData: SyvaVexRequestData?, maskBitmapFileKey: String) {
        if (bitmapState.value != BitmapState.Pending) return
        if (requestData == null) {
            bitmapState.value = BitmapState.Empty
            repository.saveMaskBitmap(null, maskBitmapFileKey)
            return
        }
        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                BitmapUtils.decodeSampled(requestData.maxSize, requestData.cacheFilePath ?: requestData.filePath)
                    ?.copy(Bitmap.Config.ARGB_8888, true)
            }
            bitmapState.value = if (bitmap != null) BitmapState.Created(bitmap) else BitmapState.Empty
            withContext(Dispatchers.IO) { repository.saveMaskBitmap(bitmap, maskBitmapFileKey) }
        }
    }

    /**
     * A watched rewarded ad unlocks saving the pro mask on this screen.
     */
    fun onRewardEarned() {
        PremiumPurchaseHelper.flags["syvavex"] = true
    }

    override fun onCleared() {
        repository.destroy()
        super.onCleared()
    }
}
