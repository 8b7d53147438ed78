/*
 * Holds one bitmap and reports its load and save progress through the state LiveData. setBitmap
 * runs on a background dispatcher: a usable bitmap is published as Saved at once and then written
 * to a JPG by BitmapSaver on the io scheduler, which publishes Saved again with the written path.
 * Without a usable bitmap, the path is decoded instead, giving Saved or Error. Save subscriptions
 * collect in one CompositeDisposable that onCleared disposes.
 */
package com.elvalia.imagefxlib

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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxutils.addDisposable
import rxutils.disposeIfNotDisposed

class ImageFxMainViewModel(app: Application) : AndroidViewModel(app) {

    private val bitmapSaver by lazy { BitmapSaver(app) }
    private val disposables = CompositeDisposable()

    /**
     * Starts as Cancelled; nothing in this class writes it again.
     */
    val mutableViewState =
        MutableLiveData<ImageFxResult>().apply { value = ImageFxResult.Cancelled }
    val viewState: LiveData<ImageFxResult> = mutableViewState

    private val mutableState = MutableLiveData<ImageFxState>()
    val state: LiveData<ImageFxState> = mutableState

    init {
        mutableState.value = ImageFxState.Initial
    }

    /**
     * Null when no state has been set; otherwise the current state supplies the path.
     */
    fun getSavedPicturePath(): String? {
        return mutableState.value?.getSavedPicturePath()
    }

    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        val disposable = bitmapSaver.saveBitmap(
            BitmapSaveRequest(
                bitmap = bitmap,
                imageFileExtension = ImageFileExtension.JPG,
                directory = R.string.directory
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Only a successful save changes state, and savedPath is null when the result
                    // carries no data.
                    if (it.isSuccess) {
                        mutableState.postValue(ImageFxState.Saved(bitmap, it.data?.savedPath))
                    }
                },
                {

                }
            )

        disposables.addDisposable(disposable)
    }

    override fun onCleared() {
        disposables.disposeIfNotDisposed()
        super.onCleared()
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        viewModelScope.launch {
            // Every update below is posted from a worker thread, so postValue is used, not
            // setValue.
            withContext(Dispatchers.Default) {
                val bm = bitmap

                //if there is no passed bitmap try to create from file path.
                if (bm == null || bm.isRecycled) {
                    var loadedBitmap: Bitmap? = null
                    // Decoding only runs for a non-empty path to an existing file; otherwise
                    // loadedBitmap stays null and Error is posted.
                    if (picturePath != null && picturePath.isNotEmpty() && File(picturePath).exists()) {
                        loadedBitmap = BitmapFactory.decodeFile(picturePath)
                    }

                    if (loadedBitmap != null && !loadedBitmap.isRecycled) {
                        mutableState.postValue(ImageFxState.Saved(loadedBitmap, picturePath))
                    } else {
                        mutableState.postValue(ImageFxState.Error)
                    }

                    // A bitmap decoded from the path is not written to a file again.
                    return@withContext
                } else {
                    // Posted before the save starts, with the caller's path, which may be null; a
                    // successful save later replaces it.
                    mutableState.postValue(ImageFxState.Saved(bm, picturePath))
                    saveInitialBitmapToFile(bm)
                }
            }
        }
    }
}
