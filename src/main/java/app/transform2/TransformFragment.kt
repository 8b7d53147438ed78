/*
 * Shows a bitmap in a transform view with an angle ruler, a reset action, flip and option
 * controls, and saves a JPG copy so the image can be rebuilt after recreation. onCreate restores
 * savedState, then onCreateView inflates the binding, reloads the bitmap when restoring and wires
 * the listeners. onActivityCreated then gets the view model, passes it the saved transformation
 * type and observes it. It starts the save on first creation only and registers the back callback.
 * picturePath and savedState go into the bundle under keys that onCreate and onCreateView read
 * back.
 */
package app.transform2

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.gestures.j0_2
import androidx.compose.ui.graphics.k0_2
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.angle.AngleUpdateListener
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import app.column.ActionLambda
import app.gradient.ItemTapHandler
import app.ui.transform.TransformBinding
import com.google.android.material.search.c_2
import com.google.android.material.textfield.x_2
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.doubleexposurelib.ui.DoubleExposureClickListener2
import com.elvalia.doubleexposurelib.ui.DoubleExposureViewClickHandler
import com.elvalia.imagetransformlib.R
import com.elvalia.imagetransformlib.ui.ImageFragmentSavedState
import com.elvalia.imagetransformlib.ui.view.AngleTextView
import com.elvalia.imagetransformlib.ui.view.AngleView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

class TransformFragment : Fragment() {

    /**
     * Assigned in onCreateView; the listeners and the back callback read it.
     */
    lateinit var binding: TransformBinding
    internal lateinit var viewModel: TransformViewModel
    /**
     * Must be set before the first onActivityCreated, since the save request dereferences it with
     * !!. After recreation it is decoded from picturePath.
     */
    var bitmap: Bitmap? = null

    var resultCallback: j0_2? = null
    /**
     * Receives true when the ruler holds saved angles, otherwise false; cleared in onDestroyView.
     */
    var backPressCallback: ActionLambda? = null

    /**
     * The subscription to the save, handed to k0_2.g in onDestroy, so it lives as long as the
     * fragment rather than its view.
     */
    private var saveObserver: Disposable? = null
    private var bitmapSaver: BitmapSaver? = null

    /**
     * Null until the save succeeds; it is stored under KEY_PICTURE_PATH.
     */
    private var picturePath: String? = null
    /**
     * Assigned in onCreate, so it is ready before onActivityCreated reads its transformation type.
     */
    lateinit var savedState: ImageFragmentSavedState

    inner class TransformBackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // While an angle is set, back is reported with true (the host asks first).
            // Otherwise the callback disables itself first, so the next back press goes to the
            // dispatcher's other handlers, and then reports false.
            if (binding.angleView.hasSavedAngles()) {
                backPressCallback?.invoke(true)
            } else {
                isEnabled = false
                backPressCallback?.invoke(false)
            }
        }
    }

    /**
     * Registered against viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    val backPressedCallback = TransformBackPressedCallback()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Keyed on the fragment's own store, so the same view model comes back across
        // configuration changes.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[TransformViewModel::class.java]
        // Runs after the view model's init has passed HORIZONTAL, so the restored type is the
        // later state.
        viewModel.transformState.j(ImageTransformViewState(savedState.transformationType))
        viewModel.transformState.observe(viewLifecycleOwner) {
            // Each state goes to the transform view, the ruler and the binding (j0_2's case 12).
            j0_2(this, 12)(it)

        }

        // Without an attached activity bitmapSaver stays null and nothing is saved.
        activity?.applicationContext?.let {
            bitmapSaver = BitmapSaver(it)
        }

        // Saving happens only on first creation; on recreation the path comes from the bundle
        // instead.
        if (savedInstanceState == null) {
            bitmapSaver?.let { saver ->
                saveObserver =
                    saver
                        .save(BitmapSaveRequest(bitmap!!, ImageFileExtension.JPG, R.string.directory))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            picturePath = it.path
                        }, {
                        })
            }
        }

        // add onBackPressed callback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same key as in onSaveInstanceState; a fresh ImageFragmentSavedState is used on first
        // creation.
        savedState =
            savedInstanceState?.getParcelable("KEY_FRAGMENT_SAVED_STATE")
                ?: ImageFragmentSavedState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transform, container, false, null)

        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("KEY_PICTURE_PATH")
            // With no saved path, bitmap is left as it was.
            picturePath?.let {
                bitmap = BitmapFactory.decodeFile(it)
            }
        }

        // The transform view gets the ruler's limit before the bitmap and before any angle change
        // arrives.
        binding.transformView.setMaxDegree(binding.angleView.maxDegree)
        binding.transformView.setBitmap(bitmap)

        binding.angleView.setOnAngleDetectorListener(object : AngleView.OnAngleDetectorListener {
            override fun onAngleChanged(degree: Double) {
                binding.transformView.setDegree(degree)
                binding.angleTextView.setText(degree.toString())
            }
        })

        binding.angleTextView.setOnResetListener(object : AngleTextView.OnResetListener {
            override fun onReset() {
                binding.angleView.let {
                    val valueAnimator = ValueAnimator.ofFloat(it.resetStart, it.resetEnd)
                    val duration = 10L * it.speed
                    // The duration is 10 ms per unit of speed, made non-negative: a speed of -30
                    // gives -300, then 300 ms.
                    valueAnimator.duration = abs(duration)
                    valueAnimator.addUpdateListener(AngleUpdateListener(it, 4))
                    valueAnimator.start()
                }
            }
        })

        binding.layoutSecond.setOnClickListener(ItemTapHandler(this, 3))
        binding.layoutThird.setOnClickListener(DoubleExposureClickListener2(this, 5))
        binding.layoutFourth.setOnClickListener(DoubleExposureViewClickHandler(this, 5))
        binding.layoutFirst.setOnClickListener(c_2(this, 7))

        binding.flipHorizontalView.setOnClickListener(x_2(this, 11))

        // Letting the root take focus in touch mode allows it to receive key events.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onDestroy() {
        k0_2.g(saveObserver)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Once cleared, the back callback's invoke calls do nothing.
        backPressCallback = null
        resultCallback = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This may be null if the save had not finished, and then onCreateView skips decoding.
        outState.putString("KEY_PICTURE_PATH", picturePath)
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        super.onSaveInstanceState(outState)
    }
}
