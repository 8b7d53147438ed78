/*
 * Loads an image for segmentation and publishes its load state through LiveData, starting at
 * Loading. setBitmap takes a live bitmap or decodes one from a path on the IO dispatcher. It posts
 * Success or Error and passes the bitmap, or null, with the mask key to SegmentationLoader. Only a
 * directly supplied bitmap is also saved as a JPG; a successful save replaces the state with
 * Success carrying the saved path.
 */
package com.elvalia.segmentationuilib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver

import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

import rxutils.addDisposable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

internal class SegmentationFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val segmentationLoader: SegmentationLoader = SegmentationLoader(app)
    /**
     * Created on first use, which only the supplied-bitmap branch of setBitmap reaches.
     */
    private val bitmapSaver: BitmapSaver by lazy { BitmapSaver(app) }

    private val disposables = CompositeDisposable()

    private val mutableState: MutableLiveData<BitmapLoadState> = MutableLiveData()
    val state: LiveData<BitmapLoadState> = mutableState

    init {
        mutableState.postValue(BitmapLoadState.Loading)
    }

    /**
     * The save runs on the computation scheduler; an unsuccessful result or an error leaves the
     * state as setBitmap posted it.
     */
    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        disposables.addDisposable(
            bitmapSaver.saveBitmap(
                BitmapSaveRequest(
                    bitmap,
                    ImageFileExtension.JPG,
                    R.string.directory
                )
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe({ result ->
                    if (result.isSuccess()) {
                        // The callback arrives on a computation thread, so the value is set inside
                        // viewModelScope, whose main dispatcher allows a direct set.
                        viewModelScope.launch {
                            mutableState.value = BitmapLoadState.Success(
                                bitmap,
                                result.data?.savedPath
                            )
                        }
                    }
                }, {})
        )
    }

    override fun onCleared() {
        // Disposes any save still in progress before the loader is destroyed.
        disposables.clear()
        segmentationLoader.destroy()
        super.onCleared()
    }

    fun getPicturePath(): String? {
        // postValue is applied asynchronously, so right after construction the value can still be
        // null and null is returned.
        val stateData = mutableState.value ?: return null
        return stateData.getPicturePath()
    }

    fun getSegmentationLoader(): SegmentationLoader {
        return segmentationLoader
    }

    fun getBitmap(): Bitmap? {
        val stateData = mutableState.value
        return stateData?.getBitmap()
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {
        // The state is posted: this runs on the IO dispatcher, where setting a LiveData value throws.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (bitmap != null && !bitmap.isRecycled) {
                    mutableState.postValue(BitmapLoadState.Success(
                        bitmap,
                        picturePath
                    ))
                    segmentationLoader.startSegmentation(
                        bitmap,
                        maskBitmapFileKey
                    )
                    // Runs after Success with picturePath is posted; a successful save later
                    // replaces it with Success carrying the saved file's path.
                    saveInitialBitmapToFile(bitmap)
                } else {
                    // An empty or missing path skips decoding; decodeFile can still give null for
                    // an unreadable file, which ends in the Error branch.
                    val bitmapLoaded: Bitmap? = if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
                        BitmapFactory.decodeFile(picturePath)
                    } else {
                        null
                    }
                    if (bitmapLoaded != null && !bitmapLoaded.isRecycled) {
                        mutableState.postValue(BitmapLoadState.Success(
                            bitmapLoaded,
                            picturePath
                        ))
                        segmentationLoader.startSegmentation(
                            bitmapLoaded,
                            maskBitmapFileKey
                        )
                    } else {
                        mutableState.postValue(BitmapLoadState.Error)
                        // Segmentation is still started on failure, with a null bitmap and the
                        // same mask key.
                        segmentationLoader.startSegmentation(
                            null,
                            maskBitmapFileKey
                        )
                    }
                }
            }
        }
    }
}
