/*
 * Hosts a mask editor that takes a source bitmap and a mask, feeds both to maskEditView, and
 * restores the brush type, brush size and undo/redo history from MaskEditFragmentRequestData.
 * Bitmaps come from the setters on a fresh instance, or are reloaded from the request's paths
 * after the fragment is recreated. Button clicks go through companion helpers that switch the
 * brush type or call undo and redo on the view. Apply writes the view's result to a PNG in the
 * cache dir on an IO thread, then hands the path and the editor state to the result listener. The
 * back key is caught by a listener on the focused root view, attached after a delay and removed
 * while the fragment is hidden.
 */
package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import bindingdelegate.BindingFactory
import com.elvalia.maskeditlib.R
import com.elvalia.maskeditlib.databinding.FragmentMaskEditBinding
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rxutils.disposeSafely
import app.seekbar.SeekBarListener
import java.io.File
import kotlin.math.roundToInt

class MaskEditFragment : Fragment() {

    private val binding by BindingFactory.create<FragmentMaskEditBinding>(R.layout.fragment_mask_edit)

    /**
     * Holds the in-flight save; it is disposed before each new save and in onDestroy, so at most
     * one save subscription is live.
     */
    private var disposable: Disposable? = null
    /**
     * Created without a looper argument, so posts run on the looper of the thread that built the
     * fragment; all pending posts are dropped in onDestroy.
     */
    private val handler = Handler()

    /**
     * Callers register these through setters; each one is invoked with ?., so an unset callback is
     * silently skipped.
     */
    private var resultListener: ((data: MaskEditFragmentResultData) -> Unit)? = null
    private var onBackAction: (() -> Unit)? = null
    private var onCloseAction: (() -> Unit)? = null
    private var onErrorAction: (() -> Unit)? = null
    var onShowProgress: (() -> Unit)? = null
    var onHideProgress: (() -> Unit)? = null

    /**
     * Replaced in onViewCreated by saved state or arguments, and can become null if neither holds
     * a request.
     */
    private var requestData: MaskEditFragmentRequestData? = MaskEditFragmentRequestData.createDefault()

    /**
     * Set through setSrcBitmap and setMaskBitmap before the view is created; reloaded from the
     * request paths only when there is saved state.
     */
    private var srcBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null

    /**
     * Both delayed helpers wait SLEEP_TIME (300 ms) before changing the root's key listener.
     */
    private fun clearKeyListenerDelayed() {
        handler.postDelayed({
            clearKeyListener(this)
        }, SLEEP_TIME)
    }

    private fun attachKeyListenerDelayed() {
        handler.postDelayed({
            attachKeyListener(this)
        }, SLEEP_TIME)
    }

    // Reads the mask file into a single-channel (ALPHA_8) bitmap of the file's size.
    private fun loadBitmapFromFile(filePath: String): Bitmap? {
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the mask
        // bitmap can be sized before OpenCVLib fills it.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        val width = options.outWidth
        val height = options.outHeight

        // A width or height that is not positive means the bounds decode could not read the file,
        // so no mask is returned.
        if (width <= 0 || height <= 0) return null

        // ALPHA_8 keeps one byte per pixel, so a 1000x800 mask takes 800,000 bytes.
        val bitmapMask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        OpenCVLib.readBitmapFromFile(filePath, bitmapMask)
        return bitmapMask
    }

    /**
     * Marks the save as started and shows progress, then writes the mask off the main thread and
     * reports the result back on the main thread.
     */
    private fun saveEditedMask() {
        binding.saveState = MaskEditFragmentSaveState(SaveStatus.STARTED)
        binding.executePendingBindings()
        onShowProgress?.invoke()

        disposeSafely(disposable)

        disposable = Single.create(
            SingleOnSubscribe<String> {

                // A fragment that is no longer attached has no context for cacheDir, so the Single
                // fails and the error branch runs.
                if (context == null) {
                    it.onError(Throwable("context is null"))
                    return@SingleOnSubscribe
                }

                // Builds a unique path such as
                // <cacheDir>/mask_edit_lib/mask_<currentTimeMillis>.png, so successive saves do
                // not overwrite each other.
                val filePath: String = requireContext().cacheDir.path + File.separator + "mask_edit_lib" +
                    File.separator + ("mask_" + System.currentTimeMillis().toString() + ".png")
                val someFile = File(filePath)
                val parentFile = someFile.parentFile
                // Creates the mask_edit_lib folder if it is missing, so the write has a directory
                // to go into.
                parentFile?.mkdirs()
                OpenCVLib.saveBitmapToFile(filePath, binding.maskEditView.getResult())
                it.onSuccess(filePath)
            }
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            // Success branch on the main thread: hides progress and passes the saved path together
            // with the view's current brush and drawing state.
            onHideProgress?.invoke()

            resultListener?.invoke(
                MaskEditFragmentResultData(
                    filePath = it,
                    bitmap = binding.maskEditView.getResult(),
                    lastBrushType = binding.maskEditView.brushType,
                    brushPercent = binding.maskEditView.brushPercent,
                    currentDrawingDataList = binding.maskEditView.currentDrawingDataList,
                    currentRedoDrawingDataList = binding.maskEditView.currentRedoDrawingDataList
                )
            )
        }, {
            // Any failure in the Single, including the missing-context case, hides progress and
            // calls the error callback.
            onHideProgress?.invoke()
            onErrorAction?.invoke()
        })
    }

    /**
     * The root must be focusable and focused to receive key events; the back listener is attached
     * only after the delay.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        attachKeyListenerDelayed()
        return binding.root
    }

    /**
     * Removing the handler's callbacks stops a delayed key-listener attach or clear from running
     * after destroy.
     */
    override fun onDestroy() {
        disposeSafely(disposable)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Hiding drops the back listener; showing again restores focus and reattaches it, since the
     * root may have lost focus while hidden.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        if (isHidden) {
            clearKeyListenerDelayed()
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            attachKeyListenerDelayed()
        }
    }

    /**
     * Snapshots the live editor state into a copy of the request, so recreation restores brush and
     * history; a null request stores null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val newRequestData = requestData?.copy(
            lastBrushType = binding.maskEditView.brushType,
            brushPercent = binding.maskEditView.brushPercent,
            currentDrawingDataList = binding.maskEditView.currentDrawingDataList,
            currentRedoDrawingDataList = binding.maskEditView.currentRedoDrawingDataList
        )
        outState.putParcelable(KEY_SAVED_REQUEST_DATA, newRequestData)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.saveState = MaskEditFragmentSaveState()

        // Saved state takes priority over arguments, because it holds the edits made since the
        // fragment was first created.
        requestData = savedInstanceState?.getParcelable(KEY_SAVED_REQUEST_DATA)
        if (requestData == null) {
            requestData = arguments?.getParcelable(KEY_REQUEST_DATA)
        }

        // With no request, the brush falls back to CLEAR, matching createDefault.
        val brushType = requestData?.lastBrushType ?: BrushType.CLEAR
        val eraserViewState = EraserViewState(brushType)
        binding.maskEditView.brushType = eraserViewState.brushType
        binding.eraserState = eraserViewState

        // Undo and redo counts are the sizes of the stored history lists, so empty or missing
        // lists give 0 and 0.
        val undoCount = requestData?.currentDrawingDataList?.size ?: 0
        val redoCount = requestData?.currentRedoDrawingDataList?.size ?: 0
        binding.undoRedoState = EraserUndoRedoViewState(undoCount, redoCount)

        binding.executePendingBindings()

        // Reloads from disk only after recreation; on first creation the bitmaps are expected to
        // come from the setters.
        if (srcBitmap == null && savedInstanceState != null) {
            requestData?.bitmapPath?.let { srcBitmap = BitmapFactory.decodeFile(it) }
        }

        if (maskBitmap == null && savedInstanceState != null) {
            requestData?.maskPath?.let { maskBitmap = loadBitmapFromFile(it) }
        }

        // The error callback fires, but setup continues and the view still receives whichever
        // bitmaps are null.
        if (maskBitmap == null || srcBitmap == null) {
            onErrorAction?.invoke()
        }

        binding.maskEditView.srcBitmap = srcBitmap
        binding.maskEditView.maskBitmap = maskBitmap

        // The brush size updates only when the drag ends, as the fraction progress/max; for
        // example, 30 of 100 gives 0.3.
        binding.brushSizeSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                super.onStopTrackingTouch(seekBar)
                seekBar?.let {
                    binding.maskEditView.brushSize = it.progress.toFloat() / it.max.toFloat()
                }
            }
        })

        binding.ivCloseButton.setOnClickListener {
            onCloseClicked(this)
        }

        binding.ivUndo.setOnClickListener {
            onUndoClicked(this)
        }

        binding.ivRedo.setOnClickListener {
            onRedoClicked(this)
        }

        binding.layoutClearButton.setOnClickListener {
            onClearClicked(this)
        }

        binding.layoutPaintButton.setOnClickListener {
            onPaintClicked(this)
        }

        // Keeps the undo/redo buttons' binding in step with the view's history after each stroke,
        // undo or redo.
        binding.maskEditView.onUndoRedoCountChange = { undo: Int, redo: Int ->
            binding.undoRedoState = EraserUndoRedoViewState(undo, redo)
            binding.executePendingBindings()
        }

        binding.applyButton.setOnClickListener {
            onSaveClicked(this)
        }

        requestData?.let { requestData ->
            binding.brushSizeSeekBar.progress = (binding.brushSizeSeekBar.max * requestData.brushPercent).roundToInt()

            // Brush size and drawing lists are applied only once the view has a layout; until then
            // the work is deferred to the next layout pass.
            if (!ViewCompat.isLaidOut(binding.maskEditView) || binding.maskEditView.isLayoutRequested) {
                binding.maskEditView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the restore runs on the first
                        // layout only and not on later size changes.
                        v.removeOnLayoutChangeListener(this)
                        binding.maskEditView.brushSize = requestData.brushPercent
                        binding.maskEditView.drawingDataList = requestData.currentDrawingDataList
                        binding.maskEditView.redoDrawingDataList = requestData.currentRedoDrawingDataList
                    }
                })
            } else {
                binding.maskEditView.brushSize = requestData.brushPercent
                binding.maskEditView.drawingDataList = requestData.currentDrawingDataList
                binding.maskEditView.redoDrawingDataList = requestData.currentRedoDrawingDataList
            }
        }
    }

    fun setSrcBitmap(bitmap: Bitmap?) {
        this.srcBitmap = bitmap
    }

    fun setMaskBitmap(bitmap: Bitmap?) {
        this.maskBitmap = bitmap
    }

    fun setResultListener(resultListener: ((data: MaskEditFragmentResultData) -> Unit)?) {
        this.resultListener = resultListener
    }

    fun setOnBackAction(onBackAction: (() -> Unit)?) {
        this.onBackAction = onBackAction
    }

    fun setOnCloseAction(onCloseAction: (() -> Unit)?) {
        this.onCloseAction = onCloseAction
    }

    fun setOnErrorAction(onErrorAction: (() -> Unit)?) {
        this.onErrorAction = onErrorAction
    }

    /**
     * The click and key helpers take the fragment explicitly and reach its private binding and
     * callbacks from the companion.
     */
    companion object {
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
        private const val KEY_SAVED_REQUEST_DATA = "KEY_SAVED_REQUEST_DATA"

        private const val SLEEP_TIME = 300L

        /**
         * The request travels in the arguments bundle, where onViewCreated reads it when there is
         * no saved state.
         */
        fun newInstance(requestData: MaskEditFragmentRequestData): MaskEditFragment {
            val fragment = MaskEditFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_REQUEST_DATA, requestData)
            fragment.arguments = bundle
            return fragment
        }

        private fun onClearClicked(fragment: MaskEditFragment) {
            fragment.binding.maskEditView.brushType = BrushType.CLEAR
            fragment.binding.eraserState = EraserViewState(BrushType.CLEAR)
            fragment.binding.executePendingBindings()
        }

        private fun onPaintClicked(fragment: MaskEditFragment) {
            fragment.binding.maskEditView.brushType = BrushType.PAINT
            fragment.binding.eraserState = EraserViewState(BrushType.PAINT)
            fragment.binding.executePendingBindings()
        }

        private fun onCloseClicked(fragment: MaskEditFragment) {
            fragment.onCloseAction?.invoke()
        }

        private fun onSaveClicked(fragment: MaskEditFragment) {
            fragment.saveEditedMask()
        }

        private fun onUndoClicked(fragment: MaskEditFragment) {
            fragment.binding.maskEditView.undo()
        }

        private fun onRedoClicked(fragment: MaskEditFragment) {
            fragment.binding.maskEditView.redo()
        }

        /**
         * Consumes only the ACTION_DOWN of the back key and calls onBackAction; every other key
         * and action returns false and passes on.
         */
        private fun attachKeyListener(fragment: MaskEditFragment) {
            fragment.binding.root.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    fragment.onBackAction?.invoke()
                    true
                } else {
                    false
                }
            }
        }

        private fun clearKeyListener(fragment: MaskEditFragment) {
            fragment.binding.root.setOnKeyListener(null)
        }
    }
}
