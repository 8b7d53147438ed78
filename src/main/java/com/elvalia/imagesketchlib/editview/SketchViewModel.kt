/*
 * Holds the state of the sketch editing screen: the source photo, the sketch result from
 * SketchClient, the chosen sketch mode, colour, background and slider values, and an undo and redo
 * history of what the sketch view draws. The photo flows through sourceBitmapState into
 * sketchBitmapLiveData. Once a mode is selected, it also goes into a sketch request whose results
 * arrive on the client's resultSubject and are republished with the mode. Each change of choice
 * calls updateSketchViewState, which appends a SketchViewState to the history that undo and redo
 * walk. RxJava subscriptions live in disposables and coroutines in viewModelScope; onCleared
 * cancels the open request, disposes the subscriptions and destroys the file cache.
 */
package com.elvalia.imagesketchlib.editview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.BitmapResult
import com.elvalia.imagesketchlib.SelectedSketchModeState
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchSaveViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.sketchview.BrushType
import app.sketch.SelectableItemBase
import app.sketch.SketchBackgroundItemViewState
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.SketchLoadingViewState
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.FileCacheFactory
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elvalia.imagesketchlib.util.SingleLiveEvent
import sketch.SketchClient
import sketch.SketchCacheConfig
import sketch.SketchResult
import com.elvalia.imagesketchlib.sketchdownloader.WrongDateException
import java.net.UnknownHostException
import app.sketch.model.SingleBackgroundLoadResult
import app.sketch.model.SketchViewSingleBackgroundData
import app.sketch.model.SketchViewState
import java.util.concurrent.TimeUnit

class SketchViewModel(
    application: Application,
    private val savedState: SketchEditFragmentSavedState
) : AndroidViewModel(application) {

    /**
     * The background item picked last; a finished download is shown only when its url matches this
     * item's.
     */
    val sketchSvgLiveData = MutableLiveData<SketchBackgroundItemViewState>()

    /**
     * Receives the background item on every change of download state, not only on errors, so its
     * cell can redraw progress, completion or failure.
     */
    val sketchSvgErrorLiveData = MutableLiveData<SketchBackgroundItemViewState>()

    /**
     * Path and decoded bitmap of the current background's cached file.
     */
    val sketchSvgDataLiveData = MutableLiveData<SketchViewSingleBackgroundData>()

    val selectedSketchModeLiveData = MutableLiveData<SelectedSketchModeState>()

    val colorItemLiveData = MutableLiveData<SketchColorItemViewState>()

    /**
     * What the sketch view should draw; set by updateSketchViewState, undo and redo.
     */
    val sketchEditViewStateLiveData = MutableLiveData<SketchViewState>()

    val isProgressEnabledLiveData = MutableLiveData<Boolean>()

    val progressViewStateLiveData = MutableLiveData<ProgressViewState>()

    /**
     * Pairs the latest sketch result with the sketch mode; stays null until a result arrives while
     * a mode is selected.
     */
    val sketchModeLiveData = MutableLiveData<SketchLoadingViewState>()

    val sketchResultLiveData = MutableLiveData<AppBarLayoutVisibilityState>()

    /**
     * Runs sketch requests for the photo and exposes their outcome through resultSubject; its
     * cache is named from the saved state.
     */
    private val sketchRepository =
        SketchClient(application, SketchCacheConfig(application, savedState.cacheName))

    // Downloaded files stay valid for seven days
    private val fileCache = FileCacheFactory.create(
        application,
        FileBoxConfig(
            directoryType = DirectoryType.EXTERNAL,
            downloadValidDuration = TimeUnit.DAYS.toMillis(7L)
        )
    )

    /**
     * Returns the same file cache instance on each call.
     */
    private val fileCacheHelper = { fileCache }

    /**
     * Created on the first save only.
     */
    private val imageSaver: BitmapSaver by lazy { BitmapSaver(application) }

    /**
     * Collects every RxJava subscription so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    val resetSignal = SingleLiveEvent<Unit?>()

    val messageSignal = SingleLiveEvent<String>()

    /**
     * Starts as Idle; becomes Created with a photo, or Empty when neither a live photo nor a
     * readable cached file exists.
     */
    private val sourceBitmapState =
        MutableStateFlow<BitmapResult>(BitmapResult.Idle)

    val sourceBitmapFlow = sourceBitmapState.asStateFlow()

    val sketchBitmapLiveData = MutableLiveData<Bitmap>()

    val saveViewStateFlow = MutableStateFlow(SketchSaveViewState(null))

    val brushTypeLiveData = MutableLiveData<BrushType>()

    /**
     * The sketch views shown so far (mode, colour, sliders and result), for undo and redo.
     */
    private val viewStateHistory = arrayListOf<SketchViewState>()
    /**
     * Position of the shown state in viewStateHistory; -1 means the history is empty.
     */
    private var viewStateIndex = -1

    init {
        // The photo is shown as soon as there is one.
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled; Idle and Empty results carry no bitmap and
            // are skipped.
            sourceBitmapFlow.collect { result ->
                result.bitmapOrNull()?.let { sketchBitmapLiveData.value = it }
            }
        }

        // initiate with progress mode selected
        isProgressEnabledLiveData.value = true

        // Publish each sketch result together with the selected sketch mode
        disposables.add(
            sketchRepository.resultSubject.subscribe { sketchResult ->
                val sketchMode = selectedSketchModeLiveData.value?.sketchMode
                // Without a selected mode, a result only leads to the error message below; the
                // view state is not rebuilt.
                if (sketchMode != null) {
                    sketchModeLiveData.value = SketchLoadingViewState(sketchResult, sketchMode)
                    updateSketchViewState()
                }
                // A failed sketch is told to the user (SketchDownloader.errorMessage's texts).
                if (sketchResult is SketchResult.Error) {
                    messageSignal.value = application.getString(
                        when (sketchResult.throwable) {
                            is UnknownHostException -> R.string.pip_lib_no_network
                            is WrongDateException -> R.string.sketch_datetime_adjust
                            else -> R.string.error
                        }
                    )
                }
            }
        )
    }

    override fun onCleared() {
        // Only a connection that exists and is still live is cancelled.
        sketchRepository.connection?.let {
            // Cancel the running request if it is not canceled yet
            if (!it.isCanceled()) {
                it.cancel()
            }
        }

        // Dispose all the subscriptions
        disposables.clear()

        // Destroy the file cache
        fileCache.destroy()
    }

    /**
     * Accepts the photo to sketch. A usable bitmap is published at once and saved as a JPG in the
     * background; on success its path is written to the saved state. A null or recycled bitmap
     * falls back to that saved path, so the photo can be restored after the live bitmap is lost.
     */
    fun setSourceBitmap(sourceBitmap: Bitmap?) {

        if (sourceBitmap == null || sourceBitmap.isRecycled) {

            // No saved path means nothing can be restored, so the result is Empty.
            if (savedState.cacheBitmapFilePath.isNullOrEmpty()) {
                sourceBitmapState.value = BitmapResult.Empty
            } else {
                viewModelScope.launch {

                    // The file is read off the main thread; decodeFile gives null when the file is
                    // missing or unreadable, which leads to Empty.
                    val cachedBitmap = withContext(Dispatchers.IO) {
                        BitmapFactory.decodeFile(savedState.cacheBitmapFilePath)
                    }

                    if (cachedBitmap != null && cachedBitmap.isRecycled.not()) {
                        isProgressEnabledLiveData.value = true
                        sourceBitmapState.value = BitmapResult.Created(cachedBitmap)

                    } else {
                        sourceBitmapState.value = BitmapResult.Empty
                    }
                }
            }

        } else {
            // Save bitmap to local storage
            sourceBitmapState.value = BitmapResult.Created(sourceBitmap)
            // If the save fails, the saved path keeps its earlier value.
            disposables.add(
                imageSaver.saveBitmap(
                    BitmapSaveRequest(
                        bitmap = sourceBitmap,
                        imageFileExtension = ImageFileExtension.JPG,
                        directory = R.string.directory
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ if (it.isSuccess) savedState.cacheBitmapFilePath = it.data?.savedPath }, { })
            )
        }
    }

    /**
     * Switches to a new sketch mode: the slider state is rebuilt for that mode, the canvas is told
     * to reset, the history gets a new entry and a sketch request may start.
     */
    fun selectSketchMode(selectedSketchModeState: SelectedSketchModeState) {
        // Update [SketchLoadingViewState] with the selected sketch mode
        sketchModeLiveData.value = sketchModeLiveData.value?.copy(
            sketchMode = selectedSketchModeState.sketchMode
        )

        isProgressEnabledLiveData.value = true

        // A fresh ProgressViewState tuned for the mode replaces any earlier slider values.
        progressViewStateLiveData.value = ProgressViewState().apply {
            applySketchMode(selectedSketchModeState.sketchMode)
        }

        // Must be set before updateSketchViewState, which reads the mode from here.
        selectedSketchModeLiveData.value = selectedSketchModeState

        // The null value carries nothing; it only signals a reset.
        resetSignal.value = null

        updateSketchViewState()
        triggerSketchSVGDownload()
    }

    private fun triggerSketchSVGDownload() {
        // Suspends until a bitmap exists; if none ever arrives, the coroutine ends when
        // viewModelScope is cancelled.
        viewModelScope.launch {

            // Wait until a source bitmap is available
            val sourceBitmap = sourceBitmapState
                .filter { it.bitmapOrNull() != null }
                .first().bitmapOrNull()

            // Start a new sketch request only when none is loading
            if (sourceBitmap != null && sketchRepository.resultSubject.value !is SketchResult.Empty) {
                // The check also passes when resultSubject holds no value yet, since null is not
                // SketchResult.Empty. Results and errors are handed to the client's own handlers.
                disposables.add(
                    sketchRepository.createSketchObservable(sourceBitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            sketchRepository::onSketchResult,
                            sketchRepository::onSketchError
                        )
                )
            }
        }
    }

    /**
     * Routes a picked cell to its LiveData by type, and a background also starts its download.
     * Items of any other type change nothing but still add a history entry.
     */
    fun setSketchItemViewState(item: SelectableItemBase) {
        when (item) {
            is SketchColorItemViewState -> colorItemLiveData.value = item
            is SketchBackgroundItemViewState -> {
                sketchSvgLiveData.value = item
                loadSketchBackground(item)
            }
        }
        updateSketchViewState()
    }

    /**
     * Downloads the picked background through the file cache. Every state is kept on the item and
     * posted for its cell; the finished file is decoded and posted for the sketch view only while
     * the item is still the one shown, so a late download for an earlier item is dropped.
     */
    private fun loadSketchBackground(item: SketchBackgroundItemViewState) {
        // Started maps to zero progress, so the cell shows an empty bar before the first progress
        // value arrives.
        disposables.add(
            fileCacheHelper().get(FileBoxRequest(item.url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response ->
                    item.backgroundLoadResult = SingleBackgroundLoadResult(
                        when (response) {
                            is FileBoxResponse.Started -> download.cache.FileBoxResponse.ProgressResponse(0f)
                            is FileBoxResponse.Progress -> download.cache.FileBoxResponse.ProgressResponse(response.progress)
                            is FileBoxResponse.Success -> download.cache.FileBoxResponse.DoneResponse
                            is FileBoxResponse.Error -> download.cache.FileBoxResponse.ErrorResponse(response.throwable)
                        }
                    )
                    sketchSvgErrorLiveData.value = item
                    // Both conditions are needed: progress states carry no file, and a late
                    // success for an earlier pick must not replace the current background.
                    if (response is FileBoxResponse.Success && sketchSvgLiveData.value?.url == item.url) {
                        val path = response.record.originalFilePath
                        sketchSvgDataLiveData.value =
                            SketchViewSingleBackgroundData(path, BitmapFactory.decodeFile(path))
                    }
                }
        )
    }

    fun setProgressViewState(progressViewState: ProgressViewState) {
        // A copy is stored, so later changes to the caller's own fields do not alter the published
        // or recorded state.
        progressViewStateLiveData.value = progressViewState.copy()
        updateSketchViewState()
    }

    fun setBrushType(brushType: BrushType) {
        // Only published; brush changes are not recorded in the undo history.
        brushTypeLiveData.value = brushType
    }

    fun setProgressControlMode(progressControlMode: ProgressControlMode) {
        // Kept in the saved state only; nothing here publishes it.
        savedState.progressControlMode = progressControlMode
    }

    fun undo() {
        // Index 0 is the oldest state, so undo stops there. With three states at index 2, two
        // undos reach 0 and a third does nothing.
        if (viewStateIndex > 0) {
            viewStateIndex--
            sketchEditViewStateLiveData.value = viewStateHistory[viewStateIndex]
        }
    }

    fun redo() {
        // Moves forward only over states kept after an undo. With an empty history the index is
        // -1, and -1 < -1 is false, so nothing happens.
        if (viewStateIndex < viewStateHistory.size - 1) {
            viewStateIndex++
            sketchEditViewStateLiveData.value = viewStateHistory[viewStateIndex]
        }
    }

    /**
     * Publishes what the sketch view draws from the latest result and choices; a new state drops
     * the states that were undone.
     */
    private fun updateSketchViewState() {
        // Without a selected mode, the state is recorded with SKETCH_NONE.
        val sketchMode = selectedSketchModeLiveData.value?.sketchMode ?: SketchMode.SKETCH_NONE
        // Before any result the state reports Loading; the colour may be null and the sliders fall
        // back to defaults.
        val viewState = SketchViewState(
            sketchRepository.resultSubject.value ?: SketchResult.Loading,
            sketchMode,
            colorItemLiveData.value,
            progressViewStateLiveData.value ?: ProgressViewState(),
            true
        )
        // Drops the states past the current index. Example: three states at index 1 after an undo;
        // the third is removed, the new state is added as the third, and the index becomes 2, so
        // redo has nothing left.
        while (viewStateHistory.size > viewStateIndex + 1) {
            viewStateHistory.removeAt(viewStateHistory.size - 1)
        }
        viewStateHistory.add(viewState)
        viewStateIndex = viewStateHistory.size - 1
        sketchEditViewStateLiveData.value = viewState
    }
}
