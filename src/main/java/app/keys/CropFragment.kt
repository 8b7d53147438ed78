package app.keys

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.R
import app.crop.CropBitmapSaver
import app.crop.gesture.CropLoadTask
import app.crop.result.CroppedData
import app.crop.result.CroppedBitmapData
import binding.crop.CropFragmentBinding
import bitmaputils.rotate
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.data.SaveStatus
import com.elvalia.croppylib.inputview.SizeInputViewType
import com.elvalia.croprectlib.data.CropRequest
import cropstate.CropViewState
import cropstate.CroppedBitmapSaveViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rxutils.disposeSafely
import sizeinput.SizeInputData

/**
 * The crop screen: shows bitmap in the crop view, lets the user pick one of the request's aspect
 * ratios and move the frame; on apply the part of the bitmap under the frame is kept in the crop
 * cache file (app.crop.CropBitmapSaver, which keeps only the newest crop) and handed, with its frame and path, to onApplyClicked. The caller sets bitmap and the listeners before the fragment is added; a
 * fragment that has no bitmap when its view is made (after recreation) asks to be removed through
 * onImageUnloadedListener.
 */
class CropFragment : Fragment() {

    lateinit var binding: CropFragmentBinding

    var bitmap: Bitmap? = null

    var cropRequest: CropRequest? = null

    var selectedAspectRatio: AspectRatio = AspectRatio.ASPECT_FREE

    var onImageUnloadedListener: (() -> Unit)? = null
    var sizeCalculationEnabledListener: ((Boolean) -> Unit)? = null
    var loadingStatusListener: ((Boolean) -> Unit)? = null

    var onApplyClicked: ((CroppedBitmapData) -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null
    var onCropFailed: ((Throwable) -> Unit)? = null

    private var saveDisposable: Disposable? = null

    companion object {

        private const val KEY_CROP_REQUEST = "KEY_CROP_REQUEST"

        fun newInstance(cropRequest: CropRequest): CropFragment {
            return CropFragment().apply {
                arguments = bundleOf(KEY_CROP_REQUEST to cropRequest)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cropRequest = arguments?.getParcelable(KEY_CROP_REQUEST)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_crop, container, false)
        // Saved and Failed both show the apply button and hide the loading views.
        binding.setEditState(CroppedBitmapSaveViewState(SaveStatus.Saved))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bitmap = bitmap
        if (bitmap == null) {
            // Posted, so the host removes this fragment after the running fragment transaction.
            view.post { onImageUnloadedListener?.invoke() }
            return
        }
        val request = cropRequest ?: CropRequest()

        // Only the request's ratios are offered; the first of them is selected.
        val excluded = AspectRatio.values().filter { it !in request.includedAspectRatios }
        binding.aspectRatioList.excludeAspectRatios(*excluded.toTypedArray())
        selectedAspectRatio = request.includedAspectRatios.firstOrNull() ?: AspectRatio.ASPECT_FREE

        binding.cropView.cropRectListener = { updateSizeState(it) }
        binding.cropView.setBitmap(bitmap)
        binding.cropView.setAspectRatio(selectedAspectRatio)
        request.bitmapCropRect?.let { binding.cropView.setCropRect(it) }
        sizeCalculationEnabledListener?.invoke(true)

        binding.aspectRatioList.setItemSelectedListener {
            selectedAspectRatio = it.aspectRatioItem.aspectRatio
            binding.cropView.setAspectRatio(selectedAspectRatio)
        }
        // imageViewCancel (flipButton) closes the screen, the bound button of slot 3 (rotateButton)
        // applies the crop.
        binding.flipButton.setOnClickListener { onCancelClicked?.invoke() }
        binding.rotateButton.setOnClickListener { applyCrop() }
        // imageViewRotate (ratioIcon) turns the photo a quarter turn.
        binding.ratioIcon.setOnClickListener { rotateBitmap() }
    }

    /**
     * Turns the photo a quarter turn, hands it to the crop view and applies the selected ratio
     * again, so the frame fits the new sides. A recycled bitmap is left as it is.
     */
    private fun rotateBitmap() {
        val source = bitmap ?: return
        if (source.isRecycled) return
        bitmap = source.rotate(90f)
        binding.cropView.setBitmap(bitmap)
        binding.cropView.setAspectRatio(selectedAspectRatio)
    }

    private fun updateSizeState(cropRect: RectF) {
        binding.setSourceState(
            CropViewState(
                selectedAspectRatio,
                SizeInputData(SizeInputViewType.WIDTH, cropRect.width(), cropRect.height())
            )
        )
    }

    private fun applyCrop() {
        bitmap ?: return
        // The program's crop rule (CropLoadTask kind 0): the frame with each edge rounded into the
        // photo, unmodified when a side is 50 px or less or the frame is off the photo. The task
        // cuts the bitmap when the request asks for it; otherwise the frame is cut here.
        val croppedData = Single.create(CropLoadTask(0, binding.cropView, cropRequest ?: CropRequest()))
            .blockingGet() as CroppedData
        val croppedBitmap = croppedData.croppedBitmap ?: binding.cropView.getCroppedBitmap()
        if (croppedBitmap == null) {
            binding.setEditState(CroppedBitmapSaveViewState(SaveStatus.Failed))
            onCropFailed?.invoke(Throwable("Crop rect is empty"))
            return
        }
        val croppedRect = croppedData.croppedRect
        val modifyState = croppedData.modifyState
        binding.setEditState(CroppedBitmapSaveViewState(SaveStatus.Saving))
        loadingStatusListener?.invoke(true)
        disposeSafely(saveDisposable)
        val cropSaver = CropBitmapSaver(requireContext())
        saveDisposable = Single.fromCallable { cropSaver.saveBitmap(croppedBitmap) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ savedPath ->
                loadingStatusListener?.invoke(false)
                binding.setEditState(CroppedBitmapSaveViewState(SaveStatus.Saved))
                onApplyClicked?.invoke(CroppedBitmapData(croppedBitmap, modifyState, croppedRect, savedPath))
            }, { error ->
                loadingStatusListener?.invoke(false)
                binding.setEditState(CroppedBitmapSaveViewState(SaveStatus.Failed))
                onCropFailed?.invoke(error)
            })
    }

    override fun onDestroy() {
        disposeSafely(saveDisposable)
        super.onDestroy()
    }
}
