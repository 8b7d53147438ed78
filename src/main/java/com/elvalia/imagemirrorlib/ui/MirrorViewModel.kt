package com.elvalia.imagemirrorlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.imagemirrorlib.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import java.io.File

class MirrorViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Created on first access only, not at construction.
     */
    val lazyHelper: Lazy<BitmapSaver> = lazy { BitmapSaver(app) }

    val disposables: CompositeDisposable = CompositeDisposable()

    val resultLiveData: d0_2<SaveResult> = d0_2()

    /**
     * Same instance as resultLiveData, exposed under a second name.
     */
    val saveResultLiveData: d0_2<SaveResult> = resultLiveData

    var mirrorConfigData: MirrorConfigData = MirrorConfigData()

    val viewStateLiveData: d0_2<ImageMirrorFragmentViewState> = d0_2()

    val mirrorConfigViewStateLiveData: d0_2<MirrorConfigViewState> = d0_2()

    /**
     * The applied photo; its observer hands it to the screen's listener.
     */
    val resultData: d0_2<ImageMirrorResultData> = d0_2()

    init {
        // Starts in Loading rather than Idle, so observers see Loading first.
        resultLiveData.j(SaveResult.Loading)
    }

    /**
     * A usable bitmap is saved to a file first, so a recreated screen reads it back from the
     * path; Created follows once the file is written, Idle if it cannot be. Without one, the photo
     * is decoded from the path saved before.
     */
    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        if (bitmap == null || bitmap.isRecycled) {
            val pathBitmap = if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
                BitmapFactory.decodeFile(picturePath)
            } else null
            if (pathBitmap != null) {
                resultLiveData.j(SaveResult.Created(bitmap = pathBitmap, picturePath = picturePath))
            }
            return
        }
        val saveRequest = BitmapSaveRequest(bitmap, ImageFileExtension.JPG, R.string.directory)
        disposables.add(
            lazyHelper.value.saveBitmap(saveRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resource ->
                    // A failed save posts Idle, so observers hear the photo could not be kept.
                    if (resource.isSuccess()) {
                        resultLiveData.k(
                            SaveResult.Created(bitmap = bitmap, picturePath = resource.data?.savedPath)
                        )
                    } else if (resource.isError()) {
                        resultLiveData.k(SaveResult.Idle)
                    }
                }, { resultLiveData.k(SaveResult.Idle) })
        )
    }

    /**
     * Disposes pending subscriptions so they cannot post after the view model is gone.
     */
    override fun onCleared() {
        k0_2.g(disposables)
    }
}
