/*
 * Hosts a mask editor over a source image, reading its request from saved state or arguments and
 * decoding the source and mask from their file paths. Both bitmaps go to maskEditView together
 * with the restored brush type, size and stroke lists. Clicks drive undo, redo and brush toggling,
 * and the seek bar sets the brush size when a drag ends. Brush, undo/redo counts and save status
 * reach the layout through three binding state objects. Cancel, save and error go to the host only
 * through callback properties, and onSaveInstanceState copies the view's current strokes back into
 * the request.
 */
package app.maskedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.ui.graphics.k0_2
import androidx.fragment.app.Fragment
import app.res.R
import app.seekbar.SeekBarListener
import buffer.ViewBindingDelegate
import com.elvalia.maskeditlib.databinding.FragmentMaskEditBinding
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.internal.observers.ConsumerSingleObserver
import kotlin.math.roundToInt

class MaskEditFragment : Fragment() {

    private var disposable: ConsumerSingleObserver? = null

    /**
     * These are kept on the fragment, not the view, so a recreated view is handed the same bitmaps
     * instead of decoding the files again.
     */
    private var sourceBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null

    private val binding by ViewBindingDelegate<FragmentMaskEditBinding>(R.layout.fragment_mask_edit)

    var onResult: ((MaskEditFragmentResultData) -> Unit)? = null

    /**
     * The host sets these callbacks; while one is null, the matching event is silently ignored.
     */
    var onCancelCallback: (() -> Unit)? = null

    var onSaveCallback: (() -> Unit)? = null

    var onErrorCallback: (() -> Unit)? = null

    private var requestData: MaskEditFragmentRequestData? = null

    /**
     * Every delayed focus change is posted through this one handler, so onDestroy can drop all
     * pending ones with a single call.
     */
    private val handler = Handler()

    init {
        // This gives a default request (CLEAR brush, 0.3 brush percent, no strokes), but
        // onViewCreated always overwrites it, even with null when neither saved state nor
        // arguments hold one.
        requestData = MaskEditFragmentRequestData(null, null, BrushType.CLEAR,
                0.3f,
                emptyList(), emptyList())
    }


    companion object {

        /**
         * Two keys keep the caller's initial request apart from the edited copy written by
         * onSaveInstanceState, so the edited copy can take priority on restore.
         */
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"

        private const val KEY_SAVED_REQUEST_DATA = "KEY_SAVED_REQUEST_DATA"

        /**
         * The request travels in the arguments bundle so the fragment can be recreated by the
         * system without constructor parameters.
         */
        fun newInstance(requestData: MaskEditFragmentRequestData): MaskEditFragment {
            val fragment = MaskEditFragment()
            val extras = Bundle()
            extras.putParcelable(KEY_REQUEST_DATA, requestData)
            fragment.arguments = extras
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(binding.root) {
            isFocusableInTouchMode = true
            requestFocus()
        }
        // Focus is requested at once and again 300 ms later, so the root still ends up focused if
        // something takes focus during the first frames.
        handler.postDelayed({
            with(binding.root) {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }, 300)

        return binding.root
    }

    override fun onDestroy() {
        k0_2.g(disposable)
        // Passing a null token removes every pending runnable, so no delayed focus call touches
        // the binding after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding clears focus only after the same 300 ms delay that showing uses before its
            // second focus request.
            handler.postDelayed({
                binding.root.clearFocus()
            }, 300)
        } else {

            with(binding.root) {
                isFocusableInTouchMode = true
                requestFocus()
            }
            handler.postDelayed({
                with(binding.root) {
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }, 300)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view's live brush type, percent and undo/redo lists replace the ones in the request;
        // if requestData is null, a null is stored and restore falls back to arguments.
        val newRequestData = requestData?.copy(lastBrushType = binding.maskEditView.brushType,
                brushPercent = binding.maskEditView.brushPercent,
                currentDrawingDataList = binding.maskEditView.getCurrentDrawingDataList(),
                currentRedoDrawingDataList = binding.maskEditView.getCurrentRedoDrawingDataList())

        outState.putParcelable(KEY_SAVED_REQUEST_DATA, newRequestData)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.saveState = SaveState()

        // Saved state wins over arguments, so after recreation the edited strokes are restored
        // rather than the original request.
        requestData = savedInstanceState?.getParcelable(KEY_SAVED_REQUEST_DATA)
                ?: arguments?.getParcelable(KEY_REQUEST_DATA)

        // The same brush type goes both to the bound state and to the view, because the overlay
        // toggle later reads the bound state.
        binding.brushState = BrushState(requestData?.lastBrushType
                ?: BrushType.CLEAR).also { binding.maskEditView.brushType = it.brushType }

        // Counts come from the restored lists, e.g. 3 drawings and 1 redo give SizeState(3, 1),
        // until the view reports its own counts.
        binding.sizeState = SizeState(requestData?.currentDrawingDataList?.size
                ?: 0, requestData?.currentRedoDrawingDataList?.size
                ?: 0)

        // This forces the three state objects into the layout now rather than on the next frame.
        binding.executePendingBindings()

        // Decodes from the stored path only when no bitmap is held from an earlier view.
        if (sourceBitmap == null) {
            sourceBitmap = requestData?.sourcePath?.let { BitmapFactory.decodeFile(it) }
        }

        if (maskBitmap == null) {
            maskBitmap = requestData?.maskPath?.let { path ->
                val options = BitmapFactory.Options()
                // A bounds-only decode reads the size without allocating pixels; a width or height
                // that is not positive makes the mask null.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)

                if (options.outWidth > 0 && options.outHeight > 0) {
                    // The bitmap is sized from the bounds pass and uses one alpha byte per pixel;
                    // the path and this bitmap are then handed to OpenCVLib.readBitmapFromFile.
                    Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8).also { bitmap ->
                        OpenCVLib.readBitmapFromFile(path, bitmap)
                    }
                } else {
                    null
                }
            }
        }

        if (maskBitmap == null || sourceBitmap == null) {
            // Setup continues after this callback, so the view may receive a null bitmap.
            onErrorCallback?.invoke()
        }

        binding.maskEditView.srcBitmap = sourceBitmap
        binding.maskEditView.maskBitmap = maskBitmap

        binding.brushSeekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // Size is a fraction of the bar and is set only when a drag ends; progress 45
                    // on max 100 gives 0.45.
                    binding.maskEditView.brushSize = it.progress / it.max.toFloat()
                }
            }
        })

        binding.redoButton.setOnClickListener {
            binding.maskEditView.redo()
        }

        binding.overlay.setOnClickListener {

            when (binding.brushState?.brushType) {
                BrushType.CLEAR -> binding.maskEditView.brushType = BrushType.PAINT
                BrushType.PAINT -> binding.maskEditView.brushType = BrushType.CLEAR
                else -> {
                }
            }
            // Rebuilding from the view keeps the bound state equal to the view's brush even when
            // neither case matched.
            binding.brushState = BrushState(binding.maskEditView.brushType)
        }

        binding.footer.setOnClickListener {
            onCancelCallback?.invoke()
        }

        binding.rootLayout.setOnClickListener {
            onSaveCallback?.invoke()
        }

        binding.container.setOnClickListener {
            binding.root.requestFocus()
        }

        // From here on the view itself reports undo/redo counts, replacing the counts set from the
        // restored lists.
        binding.maskEditView.onUndoRedoCountChange = { undoCount: Int, redoCount: Int ->
            binding.sizeState = SizeState(undoCount, redoCount)
        }

        binding.undoButton.setOnClickListener { binding.maskEditView.undo() }

        requestData?.let { clickRequestData ->
            binding.brushSeekBar.progress = (binding.brushSeekBar.max.toFloat() * clickRequestData.brushPercent).roundToInt()

            // Brush size and drawing lists need the view to be measured first
            if (binding.maskEditView.isLaidOut && !binding.maskEditView.isLayoutRequested) {
                binding.maskEditView.brushSize = clickRequestData.brushPercent
                binding.maskEditView.drawingDataList = clickRequestData.currentDrawingDataList
                binding.maskEditView.redoDrawingDataList = clickRequestData.currentRedoDrawingDataList
            } else {
                binding.maskEditView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removing the listener first makes it run once, so later layout passes do
                        // not reset the strokes the user has drawn since.
                        view.removeOnLayoutChangeListener(this)
                        binding.maskEditView.brushSize = clickRequestData.brushPercent
                        binding.maskEditView.drawingDataList = clickRequestData.currentDrawingDataList
                        binding.maskEditView.redoDrawingDataList = clickRequestData.currentRedoDrawingDataList
                    }
                })
            }
        }
    }
}
