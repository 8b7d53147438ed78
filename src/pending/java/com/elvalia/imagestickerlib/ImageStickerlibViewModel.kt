/*
 * Loads the image to put stickers on and exposes its progress as LiveData. setBitmap runs on the
 * IO dispatcher. A usable passed-in bitmap is published as Loaded and then saved as a JPG through
 * an Rx chain. Otherwise the bitmap is decoded from the given path, which yields Loaded or Error.
 * The save subscription is held in a CompositeDisposable that is disposed when the ViewModel is
 * cleared.
 */
package com.elvalia.imagestickerlib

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
import extensions.disposeIfNotDisposed
import extensions.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

internal class ImageStickerlibViewModel(app: Application) :
    AndroidViewModel(app) {

    /**
     * Owns the Rx subscriptions from saving so that onCleared can dispose them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Created on the first save, so a ViewModel that never saves builds no saver.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val mutableState = MutableLiveData<ImageStickerState>()

    val state: LiveData<ImageStickerState> = mutableState

    init {
        // Observers see Initial before any load starts.
        mutableState.value = ImageStickerState.Initial
    }

    override fun onCleared() {
        disposables.disposeIfNotDisposed()
        super.onCleared()
    }

    fun setBitmap(bitmapToLoad: Bitmap?, selectedPath: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A recycled bitmap cannot be drawn, so it falls through to decoding from the
                // path.
                if (bitmapToLoad != null && !bitmapToLoad.isRecycled) {
                    // postValue is needed because this block runs off the main thread.
                    mutableState.postValue(ImageStickerState.Loaded(bitmapToLoad, selectedPath))
                    saveInitialBitmapToFile(bitmapToLoad)
                } else {
                    // A null or empty path, a missing file or a failed decode gives a null bitmap
                    // and hence Error.
                    val decodeBitmap = if (selectedPath.isNullOrEmpty()) {
                        null
                    } else {
                        val file = File(selectedPath)
                        if (file.exists()) {
                            BitmapFactory.decodeFile(selectedPath)
                        } else {
                            null
                        }
                    }
                    if (decodeBitmap != null && !decodeBitmap.isRecycled) {
                        mutableState.postValue(ImageStickerState.Loaded(decodeBitmap, selectedPath))
                    } else {
                        mutableState.postValue(ImageStickerState.Error)
                    }
                }
            }
        }
    }

    // Saves the bitmap to a file and republishes it together with the saved file path
    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        disposables += bitmapSaver.save(
            BitmapSaveRequest(
                bitmap = bitmap,
                imageFileExtension = ImageFileExtension.JPG,
                directory = MirrorListPagerAdapter.directory
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saveResult ->
                if (saveResult.isSuccess) {
                    if (bitmap != null) {
                        // This runs on the main thread via observeOn, so the value is set
                        // directly, and Loaded is published again with the saved file's path.
                        mutableState.value =
                            ImageStickerState.Loaded(bitmap, saveResult.data?.path)
                    }
                }
            }, {
            })
    }

}
