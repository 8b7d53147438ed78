/*
 * Loads a poster request's image, publishes it as view state, and feeds it to GPU filtering and
 * segmentation. setRequestData first tries to decode a copy saved earlier at the request's
 * savedFilePath, on the IO dispatcher. Otherwise it loads from sourcePath and sourceSize, then
 * saves a JPG copy whose path is written back into the request data. Each bitmap is posted to
 * state before updateBitmap runs. onCleared cancels segmentation and disposes the save
 * subscriptions held in the shared container.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import bitmaputils.loadBitmap
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.imageposterlib.ImagePosterConstants
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxutils.addDisposable
import rxutils.disposeIfNeeded

class ImagePosterMainViewModel(app: Application) : AndroidViewModel(app) {

    val segmentationLoader = SegmentationLoader(app)
    val gpuImageLoader = GPUImageLoader(app.applicationContext)
    /**
     * Lazy, so the saver is built only when the first save runs.
     */
    private val bitmapSaver: BitmapSaver by lazy { BitmapSaver(app) }

    private val compositeDisposable = lp.a_2()

    private val mutableState = MutableLiveData<MainViewState>().apply { value = MainViewState.Initial }
    val state: LiveData<MainViewState> = mutableState

    override fun onCleared() {
        segmentationLoader.cancel()
        compositeDisposable.disposeIfNeeded()
        super.onCleared()
    }

    fun currentBitmap(): Bitmap? = mutableState.value?.bitmap

    /**
     * A null bitmap leaves the GPU source as it was, but it is still passed to segmentation along
     * with the mask key.
     */
    fun updateBitmap(bitmap: Bitmap?, maskBitmapFileKey: String?) {
        if (bitmap != null) {
            gpuImageLoader.setSourceBitmap(bitmap)
        }
        segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
    }

    fun saveInitialBitmapToFile(bitmap: Bitmap, data: ImagePosterRequestData) {
        // Stores the saved file path so the bitmap can be decoded from it next time

        compositeDisposable.addDisposable(
            bitmapSaver.saveBitmap(
                BitmapSaveRequest(
                    bitmap,
                    ImageFileExtension.JPG,
                    ImagePosterConstants.directory
                )
            ).Z(vp.a_2.c())
                .N(kp.a_2.a())
                .W(
                    {
                        if (it.isSuccess()) {
                            // On failure, and in the empty error callback, savedFilePath keeps its
                            // old value, so the next request loads from sourcePath again.
                            data.savedFilePath = it.data?.savedPath
                        }
                    },
                    {}
                )
        )
    }

    fun setRequestData(data: ImagePosterRequestData?, maskBitmapFileKey: String) {
        if (data == null) {
            mutableState.value = MainViewState.Empty
            return
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val destinationFilePath = data.savedFilePath

                // A null, empty or deleted saved path gives null and falls through to loading from
                // the source.
                val bitmap = if (!destinationFilePath.isNullOrEmpty() && File(destinationFilePath).exists()) {
                    BitmapFactory.decodeFile(destinationFilePath)
                } else {
                    null
                }

                // When the saved copy decodes, it is published and the method returns, skipping
                // both the source load and a second save.
                if (bitmap != null && !bitmap.isRecycled) {
                    // postValue is used because this block runs on an IO thread, where setting
                    // value directly is not allowed.
                    mutableState.postValue(MainViewState.Success(bitmap))
                    updateBitmap(bitmap, maskBitmapFileKey)
                    return@withContext
                }

                val convertedBitmap = loadBitmap(
                    data.sourcePath,
                    data.sourceSize
                )

                if (convertedBitmap != null && !convertedBitmap.isRecycled) {
                    // Only a freshly loaded source is saved, so a later call with the same data
                    // can take the saved-copy branch.
                    saveInitialBitmapToFile(convertedBitmap, data)
                    mutableState.postValue(MainViewState.Success(convertedBitmap))
                    updateBitmap(convertedBitmap, maskBitmapFileKey)
                } else {
                    // updateBitmap still runs here, passing along whatever convertedBitmap is,
                    // including null.
                    mutableState.postValue(MainViewState.Empty)
                    updateBitmap(convertedBitmap, maskBitmapFileKey)
                }
            }
        }
    }
}
