/*
 * Hosts the image transform screen: a transform view shows the caller's bitmap, an angle view
 * feeds it a rotation, and buttons push flip and reset actions into ImageTransformViewModel. The
 * LiveData state from the view model drives both views and the binding. Its transformation type is
 * copied into an ImageFragmentSavedState parcel so a recreated fragment can restore it. On first
 * creation the bitmap is saved to a file in the background, and the path is kept so the image can
 * be decoded again after recreation. The host gets the result through onDoneCallback and learns of
 * back navigation through onBackCallback.
 */
package com.elvalia.imagetransformlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.imagetransformlib.ui.view.AngleTextView
import com.elvalia.imagetransformlib.ui.view.AngleView
import databinding.FragmentTransformBinding
import extensions.runIfNull
import rxutils.disposeSafely
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import resources.R

class ImageTransformFragment : Fragment() {

    private lateinit var binding: FragmentTransformBinding
    private lateinit var viewModel: ImageTransformViewModel

    /**
     * Must be set by the caller before the first onActivityCreated, because the initial save
     * dereferences it with !!; after recreation it is decoded from picturePath.
     */
    var bitmap: Bitmap? = null

    var onDoneCallback: ((Bitmap?) -> Unit)? = null
    /**
     * The argument is true when the angle view has saved angles; back handling then stays enabled,
     * so the host decides what happens next.
     */
    var onBackCallback: ((Boolean) -> Unit)? = null

    private var saveDisposable: Disposable? = null
    private var bitmapSaver: BitmapSaver? = null
    /**
     * Set only after a successful background save; it stays null if the save failed or had not
     * finished when state was saved.
     */
    private var picturePath: String? = null

    /**
     * Created in onCreate, never null afterwards, and kept in step with the current transformation
     * type.
     */
    private var savedState: ImageFragmentSavedState? = null

    companion object {

        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"

        fun newInstance() = ImageTransformFragment()

        private fun requestInitialBitmapSave(fragment: ImageTransformFragment) {
            fragment.saveInitialBitmapToFile()
        }

        private fun onResetClick(fragment: ImageTransformFragment, view: View) {
            fragment.viewModel.resetState()
        }

        private fun onFlipHorizontalClick(fragment: ImageTransformFragment, view: View) {
            fragment.viewModel.flipHorizontal()
        }

        private fun onFlipVerticalClick(fragment: ImageTransformFragment, view: View) {
            fragment.viewModel.flipVertical()
        }

        /**
         * Back handling is turned off before the result is delivered, so later back presses reach
         * the dispatcher's other callbacks.
         */
        private fun onDoneClick(fragment: ImageTransformFragment, view: View) {
            fragment.backPressedCallback.isEnabled = false
            fragment.onDoneCallback?.invoke(fragment.binding.transformView.getBitmap())
        }

        private fun onBackClick(fragment: ImageTransformFragment, view: View) {
            if (fragment.binding.angleView.hasSavedAngles()) {
                fragment.onBackCallback?.invoke(true)
            } else {
                fragment.backPressedCallback.isEnabled = false
                fragment.onBackCallback?.invoke(false)
            }
        }

    }

    /**
     * Created enabled. It is registered against the view lifecycle, so it is dropped when the view
     * is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.angleView.hasSavedAngles()) {
                onBackCallback?.invoke(true)
            } else {
                isEnabled = false
                onBackCallback?.invoke(false)
            }
        }
    }

    private fun saveInitialBitmapToFile() {
        // The save runs on the io scheduler and reports on the main thread. Errors are ignored,
        // and the save is skipped when no BitmapSaver exists.
        saveDisposable = bitmapSaver?.saveBitmap(
            BitmapSaveRequest(
                bitmap = bitmap!!,
                directory = R.string.directory,
                imageFileExtension = ImageFileExtension.JPG
            )
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                if (it.isSuccess) {
                    picturePath = it.data?.savedPath
                }
            }, {})
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(ImageTransformViewModel::class.java)

        // Any state the view model already holds is overwritten with the parcelled type, which
        // relies on onCreate having set savedState.
        viewModel.restoreState(savedState!!)
        viewModel.state.observe(viewLifecycleOwner, { state ->
            binding.transformView.setStatus(state.currentTransformationType)
            binding.angleView.setStatus(state.currentTransformationType)

            // Mirroring the type here is what lets onSaveInstanceState carry it across recreation.
            savedState?.transformationType = state.currentTransformationType

            binding.apply {
                setState(state)
                executePendingBindings()
            }
        })

        activity?.let {
            bitmapSaver = BitmapSaver(it.applicationContext)
        }

        // When a bundle exists, the bitmap is reloaded from picturePath in onCreateView, so no new
        // initial save is requested here.
        savedInstanceState.runIfNull {
            requestInitialBitmapSave(this@ImageTransformFragment)
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh default state is used when nothing was parcelled.
        savedState = savedInstanceState?.getParcelable(KEY_FRAGMENT_SAVED_STATE) ?: ImageFragmentSavedState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_transform,
            container, false
        )

        // A recreated fragment rebuilds its bitmap from the file written by the initial save; a
        // null path leaves the bitmap as it is.
        savedInstanceState?.let { safeBundle ->
            picturePath = safeBundle.getString(KEY_PICTURE_PATH)
            picturePath?.let { safeImagePath ->
                bitmap = BitmapFactory.decodeFile(safeImagePath)
            }
        }

        // The transform view gets the angle view's limit before it receives the bitmap.
        binding.transformView.setMaxDegree(binding.angleView.maxDegree)
        binding.transformView.setBitmap(bitmap)

        binding.angleView.setOnAngleDetectorListener(object :
            AngleView.OnAngleDetectorListener {
            // Each angle change goes to both the transform view and the readout text.
            override fun onAngleChanged(angle: Double) {
                binding.transformView.setDegree(angle)
                binding.angleTextView.setText(angle.toString())
            }
        })

        binding.angleTextView.setOnResetListener(object : AngleTextView.OnResetListener {
            override fun onReset() {
                binding.angleView.reset()
            }
        })

        binding.resetButtonButton.setOnClickListener { view -> onResetClick(this, view) }

        binding.flipHorizontalButton.setOnClickListener { view ->
            onFlipHorizontalClick(
                this,
                view
            )
        }
        binding.flipVerticalButton.setOnClickListener { view ->
            onFlipVerticalClick(
                this,
                view
            )
        }
        binding.doneButton.setOnClickListener { view -> onDoneClick(this, view) }
        binding.backButton.setOnClickListener { view -> onBackClick(this, view) }

        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        return binding.root
    }

    /**
     * Disposing here stops a pending save from writing picturePath after the fragment is gone.
     */
    override fun onDestroy() {
        disposeSafely(saveDisposable)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The host's callbacks are dropped with the view, so they must be assigned again for a new
        // view.
        onBackCallback = null
        onDoneCallback = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, picturePath)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
        super.onSaveInstanceState(outState)
    }

}
