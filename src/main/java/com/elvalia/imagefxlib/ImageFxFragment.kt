/*
 * Hosts an image-effect editor screen and connects its view models, views and back navigation.
 * onCreate resolves the request data, either from the arguments or rebuilt from restored state.
 * onActivityCreated then creates the view models, feeding that data and the bitmap into them, and
 * subscribes observers tied to the view lifecycle. onViewCreated attaches the listeners to the
 * bound views. savedState is shared across these steps: the seek bar writes its alpha,
 * onSaveInstanceState writes the overlay matrix, and onCreate reads both back after recreation.
 */
package com.elvalia.imagefxlib

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.core.RewardedHolderClickCallback
import androidx.compose.foundation.gestures.MultiCaseLambda
import androidx.compose.foundation.gestures.RewardedStateCallback
import androidx.compose.foundation.lazy.layout.ActionDispatcher
import androidx.compose.foundation.lazy.layout.DispatchingCallback
import androidx.compose.runtime.SwitchLambda
import androidx.compose.ui.node.z_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.ResultConsumer
import app.callback.DispatchAction
import com.google.android.material.textfield.ImageFxCancelListener
import com.elvalia.imagefilterlib.ImageFilterCallback
import app.ui.binding.ImageFxBindingBase as FragmentLightFxBinding
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.telriro.ads.fullscreen.interstitial.InterstitialEventListener
import buffer.ViewBindingDelegate
import app.column.ActionLambda
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.premium.PremiumPurchaseHelper
import app.stories.ImageFxCallbackRouter
import app.seekbar.SeekBarListener

/**
 * The fragment is also registered as an interstitial event listener, and it passes itself into
 * each callback object it creates so those callbacks can reach its members.
 */
class ImageFxFragment :
    Fragment(),
    InterstitialEventListener {
    /**
     * onCreateView returns this binding's root as the fragment's view, and every listener and
     * observer below reaches the layout through it.
     */
    val binding by ViewBindingDelegate<ImageFxFragment, FragmentLightFxBinding>(R.layout.fragment_light_fx)

    /**
     * Passed to ImageFxViewModelFactory in onActivityCreated, so it must be resolved in onCreate
     * before that point; it may stay null.
     */
    private var requestData: ImageFxRequestData? = null
    /**
     * Read only once, in onActivityCreated, where it is handed to mainViewModel.setBitmap, so it
     * has to be set before that callback runs.
     */
    var bitmap: Bitmap? = null

    var onEffectResultListener: ((ImageFxResultData) -> Unit)? = null
    /**
     * The back callback invokes it with false when there is nothing to confirm and with true
     * otherwise.
     */
    var onEditorSaveActionListener: DispatchAction? = null

    var fullScreenActionListener: ((Any?) -> Any?)? = null
    /**
     * Stays null until onActivityCreated; while it is null, a back press invokes the save listener
     * with true.
     */
    var fxViewModel: ImageFXViewModel? = null
    private var mainViewModel: ImageFxMainViewModel? = null
    var rewardedViewModel: RewardedAndPlusViewModel? = null
    /**
     * Only alpha and matrixValues are written in this class; the whole object is stored under
     * KEY_FRAGMENT_SAVED_STATE.
     */
    internal var savedState = ImageFxFragmentSavedState(null, null, null)

    /**
     * Starts enabled. Exit skips confirmation when no state has been posted yet or when the entry
     * at index current has origin NONE. If current is 2 and the list holds two entries, getOrNull
     * returns null, the origin compares unequal to NONE, and the listener gets true.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val viewModel = fxViewModel
            if (viewModel != null) {
                val state = viewModel.getStateChangeLiveData().value
                // an exit without a selected effect needs no confirmation
                if (state == null ||
                    state.fxViewState.viewStateListFx.getOrNull(state.current)?.fxDataModel?.origin == Origin.NONE
                ) {
                    // Disabling it first lets the dispatcher hand later back presses to other
                    // callbacks instead of this one.
                    isEnabled = false
                    onEditorSaveActionListener?.invoke(false)
                    return
                }
            }
            onEditorSaveActionListener?.invoke(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get request data
        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)

        // restore the state after config changes
        savedInstanceState?.apply {
            // A restored state overrides the arguments, so alpha, effect id and overlay matrix
            // come back as they were when the state was saved.
            getParcelable<ImageFxFragmentSavedState?>(KEY_FRAGMENT_SAVED_STATE)?.let {
                savedState = it
                requestData = ImageFxRequestData(
                    savedState.alpha,
                    savedState.fxId,
                    savedState.matrixValues
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The module name matches the key that onViewCreated resets in
        // PremiumPurchaseHelper.flags.
        rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RewardedAndPlusViewModel::class.java]
            .apply { setModuleName("imagefxlib") }

        // Collection runs only while the view is RESUMED and restarts on each resume;
        // collectLatest drops the handling of an older state once a newer one arrives.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.state?.collectLatest {
                    binding.rewardedAndPlusView.setViewState(it)
                }
            }
        }

        val application = requireActivity().application

        // The view model is scoped to this fragment, so ViewModelProvider returns the same
        // instance after a configuration change.
        val mainViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )[ImageFxMainViewModel::class.java]
        this.mainViewModel = mainViewModel

        mainViewModel.state.observe(viewLifecycleOwner, Observer(ResultConsumer(this, 4)))

        // On first creation there is no saved bundle, so the picture path passed here is null.
        mainViewModel.setBitmap(bitmap, savedInstanceState?.getString(KEY_PICTURE_PATH))

        // The factory's requestData only matters when the view model is first created; on
        // recreation the provider returns the existing instance.
        val createProvider = ViewModelProvider(this, ImageFxViewModelFactory(application, requestData))
        val fxViewModel = createProvider[ImageFXViewModel::class.java]
        this.fxViewModel = fxViewModel

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                fxViewModel.selectionFlowReadOnly.collectLatest {
                    rewardedViewModel?.setProItemCount(it)
                }
            }
        }

        // observe the fx view model
        fxViewModel.getViewStateLiveData().observe(viewLifecycleOwner, Observer(SwitchLambda(this, 7)))

        fxViewModel.getCategoryLiveData().observe(viewLifecycleOwner, Observer(MultiCaseLambda(this, 6)))

        fxViewModel.getStateChangeLiveData().observe(viewLifecycleOwner, Observer { ActionLambda(this, 7).invoke(it) })

        fxViewModel.getItemChangeLiveData().observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 6)))

        fxViewModel.itemSelectedLiveData.observe(viewLifecycleOwner, Observer(RewardedStateCallback(this, 4)))

        // Gives the item view the selection state owned by fxViewModel.
        binding.solsaTraView.setItemViewConfiguration(fxViewModel.selectionState)

        // add back press callback to show exit confirmation
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Only a transition matters: the filter passes only true values. If the app starts non-pro
        // and later emits true, the adapter is refreshed once. If it was already pro at this
        // point, nothing is refreshed.
        var previouslyIsAppPro = z_2.isCacheUsable(requireContext().applicationContext)

        // refresh the items once the app becomes pro
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                z_2.getInstance(requireContext().applicationContext).isAppProAsFlow().filter { it == true }.collectLatest {
                    if (!previouslyIsAppPro) {
                        previouslyIsAppPro = true
                        binding.solsaTraView.adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again re-enables the callback, even after it had disabled itself on
        // an unconfirmed exit.
        onBackPressedCallback.isEnabled = !hidden
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The path may be null; onActivityCreated reads it back from the bundle and passes it to
        // setBitmap.
        val picturePath = mainViewModel?.getSavedPicturePath()
        outState.putString(KEY_PICTURE_PATH, picturePath)
        // The matrix is captured only here, at save time, whereas the seek bar keeps alpha current
        // as it changes.
        savedState.matrixValues = binding.overlayView.getOverlayMatrixValues()
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The pro-purchase flag for this module is reset only on a fresh start, not on restore.
        if (savedInstanceState == null) PremiumPurchaseHelper.flags["imagefxlib"] = false

        with(binding) {
            // on progress changed listener for overlay mask
            seekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The raw progress goes to the overlay, and the same value is stored so it can
                    // be restored.
                    binding.overlayView.setOverlayAlpha(progress)
                    savedState.alpha = progress
                }
            })

            // on diff overlay touched
            diffImageView.setOnTouchListener(ImageFxTouchListener(this@ImageFxFragment))

            // on cancel selected
            cancelImageView.setOnClickListener(ImageFxCancelListener(this@ImageFxFragment, 4))

            // on apply selected
            applyImageView.setOnClickListener(ImageFxClickListener(this@ImageFxFragment, 0))

            solsaTraView.setOnFXBlendModeChanged(DispatchingCallback(this@ImageFxFragment, 10))
            // The plain blend-mode listener is attached only on API 29 (Q) and above; the fx
            // variant is attached on every level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                solsaTraView.setOnBlendModeChanged(BlendModeListener(this@ImageFxFragment))
            }
            solsaTraView.addItemClickListener(ImageFxCallbackRouter(this@ImageFxFragment, 1))

            rewardedAndPlusView.onProHolderClicked = ImageFilterCallback(this@ImageFxFragment, 1)

            rewardedAndPlusView.onRewardedHolderClicked = RewardedHolderClickCallback(this@ImageFxFragment, 2)
        }
    }

    private val handler = Handler()

    companion object {
        // The request data travels in the arguments, so onCreate can read it again when the
        // fragment is recreated; a null value is stored as is.
        fun newInstance(imageFxRequestData: ImageFxRequestData?) = ImageFxFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_BUNDLE_REQUEST_DATA, imageFxRequestData) }
        }

        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
    }
}
