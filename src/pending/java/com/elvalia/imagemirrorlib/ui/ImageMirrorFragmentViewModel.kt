/*
 * Holds the state of an image mirroring screen: the loaded bitmap and its file path, the selected
 * mirror item and the mirror style config, each exposed as LiveData. setBitmap works on a
 * coroutine and posts Success or Error. When a usable bitmap is given, it also starts an Rx save
 * whose result posts Success again with the saved path. Save subscriptions are gathered so
 * onCleared can dispose them, and assigning mirrorConfigData pushes a new MirrorStyleState.
 */
package com.elvalia.imagemirrorlib.ui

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
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorItem
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.Strings
import rxextensions.addDisposable
import rxextensions.disposeIfNotDisposed

internal class ImageMirrorFragmentViewModel(app: Application) : AndroidViewModel(app) {
    private val bitmapSaver by lazy { BitmapSaver(app) }
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts as Loading so observers get a value before setBitmap has posted anything.
     */
    private val state = MutableLiveData<ViewState>().apply {
        value = ViewState.Loading
    }
    var mirrorConfigData: MirrorConfigData = MirrorConfigData()
        set(value) {
            field = value
            // Uses value rather than postValue, so this property must be assigned on the main
            // thread.
            mirrorConfigState.value = MirrorStyleState(value)
        }


    private val mirrorItem = MutableLiveData<MirrorState>()
    private val mirrorConfigState = MutableLiveData<MirrorStyleState>()

    fun getStateLiveData(): LiveData<ViewState> = state

    override fun onCleared() {
        compositeDisposable.disposeIfNotDisposed()
        super.onCleared()
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        viewModelScope.launch {
            withContext(kotlinx.coroutines.v0_2.b()) {
                // A recycled bitmap is treated the same as a missing one.
                if (bitmap == null || bitmap.isRecycled) {
                    // No usable bitmap was given, so fall back to decoding it from the picture path
                    val picturePathBitmap = if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
                        BitmapFactory.decodeFile(picturePath)
                    } else null

                    // decodeFile returns null when the file cannot be decoded, which leads to
                    // Error.
                    if (picturePathBitmap != null && !picturePathBitmap.isRecycled) {
                        state.postValue(ViewState.Success(bitmap = picturePathBitmap, filePath = picturePath))
                    } else {
                        state.postValue(ViewState.Error)
                    }
                } else {
                    // Success is posted first with the caller's path, and the save may later
                    // replace it with the saved file's path.
                    state.postValue(ViewState.Success(bitmap = bitmap, filePath = picturePath))
                    saveInitialBitmapToFile(bitmap)
                }
            }
        }
    }

    fun getPicturePath(): String? {
        return state.value?.filePath
    }

    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        val saveRequest = BitmapSaveRequest(
            bitmap = bitmap,
            fileExtension = ImageFileExtension.JPG,
            directory = Strings.directory
        )

        // A failed save or an error from the stream leaves the earlier Success in place.
        val disposable = bitmapSaver.saveBitmap(
            saveRequest
        )
            .Z(vp.a_2.c())
            .N(vp.a_2.c())
            .subscribe(
                {
                    // Once saved, publish the saved file's path along with the bitmap
                    if (it.isSuccess()) {
                        state.postValue(
                            ViewState.Success(
                                bitmap = bitmap,
                                filePath = it.data?.filePath
                            )
                        )
                    }
                },
                {}
            )
        // Tracked so onCleared can dispose a save that is still pending.
        compositeDisposable.addDisposable(disposable)
    }

    fun setMirrorItemViewState(mirrorItemViewState: MirrorItem) {
        mirrorItem.value = MirrorState(mirrorItemViewState)
    }

    fun getMirrorItemLiveData(): LiveData<MirrorState> = mirrorItem

    /**
     * Returns the mutable type, so callers can set the style state directly.
     */
    fun getMirrorConfigStateLiveData(): MutableLiveData<MirrorStyleState> = mirrorConfigState

    fun getMirrorIndex(): Int {
        // Gives -1 when no item is set or the chain has a null, which isNoItemSelected relies on.
        return mirrorItem.value?.mirrorItem?.id?.index ?: -1
    }

    fun getBitmap(): Bitmap? {
        return state.value?.bitmap
    }

    fun isNoItemSelected(): Boolean {
        return getMirrorIndex() == -1
    }

}
