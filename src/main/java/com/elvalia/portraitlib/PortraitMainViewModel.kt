/*
 * Holds the picture being edited on the portrait screen and starts its segmentation. setBitmap
 * takes a live bitmap, or else decodes the file at picturePath, then emits the outcome into a
 * private state flow and passes the same bitmap (or null) to the SegmentationLoader. A live bitmap
 * is also saved as a JPG in the background, and a successful save emits Created again with the
 * saved path. picturePath and bitmap read from that state, so both are null unless it is Created.
 */
package com.elvalia.portraitlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PortraitMainViewModel(val app: Application) : AndroidViewModel(app) {
    private val segmentationLoader = SegmentationLoader(app)
    /**
     * Lazy, so a BitmapSaver is built only on the first save, which happens only when setBitmap
     * receives a usable bitmap.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }
    private var segmentationType: PortraitSegmentationType? = null
    val picturePath: String?
        get() = (state.value as? SaveState.Created)?.picturePath
    val bitmap: Bitmap?
        get() = (state.value as? SaveState.Created)?.bitmap

    private val disposables = CompositeDisposable()

    // The other portrait edit screen's (PortraitEditFragment's) mask steps: the photo's first
    // cut-out is the base; no step saves an undo or redo mask.
    var maskMapUndoRedoData: MaskMapUndoRedoData? = null
        private set
    /**
     * The lambda reads the bitmap property on each call, so the controller always sees the current
     * Created bitmap rather than one captured here.
     */
    val maskViewController = MaskViewController(segmentationLoader) { bitmap }

    /**
     * The colour last picked on that screen (its colour list, or a picked portrait's own colour).
     */
    var selectedColor: PortraitColor? = null
        private set

    private val state: MutableStateFlow<SaveState> = MutableStateFlow(SaveState.Idle)

    override fun onCleared() {
        disposables.dispose()
        segmentationLoader.release()
        super.onCleared()
    }

    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        val bitmapSaveRequest = BitmapSaveRequest(
            bitmap = bitmap,
            imageFileExtension = ImageFileExtension.JPG,
            directory = R.string.directory
        )
        // Runs and is observed on the IO scheduler. A failed result emits nothing. A successful
        // one replaces the state with Created, holding the same bitmap but the saved path, so
        // picturePath then names the new JPG instead of the path given to setBitmap.
        val disposable = bitmapSaver.saveBitmap(bitmapSaveRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    if (it.isSuccess) {
                        viewModelScope.launch {
                            state.emit(SaveState.Created(bitmap, it.data?.savedPath))
                        }
                    }
                },
                {
                    // save errors are ignored
                }
            )
        // Kept so onCleared disposes a save that is still running.
        disposables.add(disposable)
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {
        // Set before the coroutine starts, so the undo/redo data is reset as soon as setBitmap
        // returns.
        maskMapUndoRedoData = MaskMapUndoRedoData(maskBitmapFileKey, null, null)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A recycled bitmap counts as missing. For example, with a null bitmap and an
                // empty picturePath, nothing is decoded, so Failed is emitted.
                if (bitmap == null || bitmap.isRecycled) {
                    val currentBitmap = if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
                        BitmapFactory.decodeFile(picturePath)
                    } else {
                        null
                    }
                    if (currentBitmap == null || currentBitmap.isRecycled) {
                        state.emit(SaveState.Failed)
                        // Segmentation is still started, with a null bitmap, so the loader
                        // receives the mask key even when no picture loaded.
                        segmentationLoader.startSegmentation(null, maskBitmapFileKey)
                    } else {
                        state.emit(SaveState.Created(currentBitmap, picturePath))
                        segmentationLoader.startSegmentation(currentBitmap, maskBitmapFileKey)
                    }
                } else {
                    state.emit(SaveState.Created(bitmap, picturePath))
                    segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
                    // Only a passed-in bitmap is saved, because a decoded picture already exists
                    // as a file on disk.
                    saveInitialBitmapToFile(bitmap)
                }
            }
        }
    }

    fun onItemSelected(portraitColor: PortraitColor) {
        selectedColor = portraitColor
    }

    fun setSegmentationType(segmentationType: PortraitSegmentationType) {
        this.segmentationType = segmentationType
    }

    fun getSegmentationType(): PortraitSegmentationType? {
        return segmentationType
    }

    fun getSegmentationLoader(): SegmentationLoader {
        return segmentationLoader
    }
}
