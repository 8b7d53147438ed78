/*
 * Holds the image being edited, a segmentation loader and the selection and pro-count state that
 * the screen observes. setBitmap settles on a bitmap, emits it into bitmapState and starts
 * segmentation with the mask key. If a live bitmap was passed in, it also saves a JPG copy and
 * re-emits the state with the saved path. The selection and count updates copy immutable state
 * objects. onCleared releases the subscriptions and the loader.
 */
package com.elvalia.imagedriplib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.v0_2
import kotlinx.coroutines.withContext
import rxextensions.addDisposable
import rxextensions.disposeIfNotDisposed

internal class DripMainViewModel(app: Application) : AndroidViewModel(app) {

    val segmentationLoader = SegmentationLoader(app)

    /**
     * Lazy, so the saver is only built when saveInitialBitmapToFile first runs.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    /**
     * Holds the save subscriptions so that onCleared can dispose of them.
     */
    private val disposables = lp.a_2()

    private val bitmapState = MutableStateFlow<BitmapState>(BitmapState.Empty)

    private val selectionState = MutableStateFlow<SelectionState>(SelectionState())

    private val selectionStateFlow = selectionState.asStateFlow()


    private val proCountState = MutableStateFlow<ProCountState>(ProCountState())

    private val proCountStateFlow = proCountState.asStateFlow()

    /**
     * Reads a snapshot, not the flow. After a successful save this is the saved file's path rather
     * than the path passed to setBitmap.
     */
    fun getBitmapPath(): String? {
        return bitmapState.value.path
    }

    fun getProCountFlow(): StateFlow<ProCountState> {
        return proCountStateFlow
    }

    fun getSelectionStateFlow(): StateFlow<SelectionState> {
        return selectionStateFlow
    }

    fun getBitmap(): Bitmap? {
        return bitmapState.value.bitmap
    }

    /**
     * update applies the copy atomically and keeps bgProCount unchanged.
     */
    fun updateDripProCount(count: Int) {
        proCountState.update {
            it.copy(
                dripProCount = count
            )
        }
    }

    fun updateBgProCount(count: Int) {
        proCountState.update {
            it.copy(
                bgProCount = count
            )
        }
    }

    /**
     * Pending saves are disposed of before the loader is destroyed and before the base class
     * clears.
     */
    override fun onCleared() {
        disposeIfNotDisposed(disposables)

        segmentationLoader.destroy()

        super.onCleared()
    }

    /**
     * selectedItemId is shared with onDripItemSelected, so the last call wins. isDripItemPremium
     * is left as it was.
     */
    fun onBgItemSelected(selectedItemId: String, isSelectedItemPremium: Boolean) {
        selectionState.update {
            it.copy(
                selectedItemId = selectedItemId,
                isBgItemPremium = isSelectedItemPremium
            )
        }
    }

    fun onDripItemSelected(selectedItemId: String, isSelectedItemPremium: Boolean) {
        selectionState.update {
            it.copy(
                selectedItemId = selectedItemId,
                isDripItemPremium = isSelectedItemPremium,
            )
        }
    }


    /**
     * On success, the state becomes Loaded(bitmap, savedPath); a null result data gives a null
     * path. Failures and errors leave the state from setBitmap, with its original picturePath.
     */
    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        val directory = R.string.directory
        val fileExtension = ImageFileExtension.JPG

        val bitmapSaveRequest = BitmapSaveRequest(bitmap, fileExtension, directory)

        val saveInitialBitmapToFileBitmapDisposable = bitmapSaver.saveBitmap(bitmapSaveRequest)
            .Z(vp.a_2.c())
            .N(vp.a_2.c())
            .W(
                { bitmapSaveResult ->
                    if (bitmapSaveResult.isSuccess()) {
                        // emit suspends, so it cannot run directly inside the non-suspending
                        // callback.
                        viewModelScope.launch {
                            bitmapState.emit(BitmapState.Loaded(bitmap, bitmapSaveResult.data?.savedPath))
                        }
                    }
                },
                {
                    // ignored
                }
            )

        addDisposable(disposables, saveInitialBitmapToFileBitmapDisposable)
    }

    /**
     * A null or recycled bitmap falls back to decoding picturePath. For example, a missing file or
     * an undecodable one gives null, so the state becomes Missing and segmentation is still
     * requested with a null bitmap.
     */
    fun setBitmap(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {
        viewModelScope.launch {
            withContext(v0_2.b()) {
                if (bitmap == null || bitmap.isRecycled) {
                    var localBitmap: Bitmap? = null

                    if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
                        localBitmap = BitmapFactory.decodeFile(picturePath)
                    }

                    if (localBitmap != null && !localBitmap.isRecycled) {
                        bitmapState.emit(BitmapState.Loaded(localBitmap, picturePath))
                        segmentationLoader.loadSegmentation(localBitmap, maskBitmapFileKey)
                    } else {
                        bitmapState.emit(BitmapState.Missing)
                        segmentationLoader.loadSegmentation(null, maskBitmapFileKey)
                    }

                } else {
                    bitmapState.emit(BitmapState.Loaded(bitmap, picturePath))
                    segmentationLoader.loadSegmentation(bitmap, maskBitmapFileKey)

                    // Only bitmaps passed in by the caller are saved; ones decoded from
                    // picturePath already come from that file.
                    saveInitialBitmapToFile(bitmap)
                }
            }
        }
    }
}
