package com.elvalia.segmentationuilib

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.n2_2
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.node.z_2
import androidx.core.view.doOnNextLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.GalleryNavigator
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.photoeditorlib.main.EditorMaskSettings
import com.elvalia.photoeditorlib.main.PhotoEditorEvents
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.elvalia.segmentationuilib.views.background.BackgroundViewModel
import com.elvalia.segmentationuilib.views.background.SegmentationViewModelFactoryBackground
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.SegmentationViewModelFactorySpiral
import com.telriro.ads.fullscreen.interstitial.l_2
import app.segmentation.binding.SegmentationMainBinding
import app.imageload.ImageIntentLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import mask.MaskResult
import resulthandler.ResultHandler
import rewardeddialog.RewardedResultDialogFragment
import settings.SegmentationSettings
import tips.MaskEditTipStatus

class SegmentationEditFragment : Fragment(), l_2 {

    private lateinit var editorMaskSettings: EditorMaskSettings
    private var segmentationDataBinding: n2_2? = null
    private var segmentationSettings: SegmentationSettings? = null
    private var photoEditorEvents: PhotoEditorEvents? = null

    private lateinit var binding: SegmentationMainBinding
    private var picturePath: String? = null
    private var segmentationViewModel: SegmentationFragmentViewModel? = null
    private var spiralViewModel: ImageSpiralViewModel? = null
    private var backgroundViewModel: BackgroundViewModel? = null

    private var bitmap: Bitmap? = null
    private lateinit var intentImageLoader: ImageIntentLoader
    private val disposables = CompositeDisposable()
    private var disposable: ConsumerSingleObserver<Bitmap>? = null

    private val handler = Handler()

    private var savedState: SegmentationFragmentSavedState =
        SegmentationFragmentSavedState.SavedStateFactory.createDefault()
    /**
     * The key is timestamped at construction, so each new editing session writes a separate mask
     * file. After recreation it is replaced by the saved key so the existing mask file is found
     * again.
     */
    private var maskBitmapFileKey =
        "mask_${System.currentTimeMillis()}" // generate a new maskBitmapKey on each editing
    private var isSavedStateRestored = false
    private var segmentationListener: MaskResult.Success? = null
    private var maskEditResultData: MaskEditFragmentResultData? = null
    private var resultDialogHandler: ResultHandler? = null
    private var galleryNavigator: GalleryNavigator? = null

    private var argumentsState = SegmentationFragmentSavedState.SavedStateFactory.createDefault()

    private var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * The key names the module for rewarded ads and for the mask-edit tip map, so each
     * segmentation type tracks its state separately.
     */
    fun getSegmentationKey(): String {
        return when (savedState.segmentationType) {
            SegmentationType.SPIRAL -> "segmentationuilib_spiral"
            SegmentationType.BACKGROUND -> "segmentationuilib_bg"
            SegmentationType.MOTION -> "segmentationuilib_motion"
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        /**
         * Setup rewarded ad unit.
         */
        rewardedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RewardedAndPlusViewModel::class.java)

        rewardedViewModel?.setModuleName(getSegmentationKey())

        lifecycleScope.launch {
            // Collection runs only while the view is RESUMED and restarts on each resume.
            // collectLatest drops a stale state if a newer one arrives first.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.viewState?.collectLatest {
                    binding.rewardedAndPlusView.setViewState(it)
                }
            }
        }

        // restore last mask file key if the screen has been recreated
        savedInstanceState
            ?.getString("KEY_MASK_BITMAP_FILE_KEY")
            ?.let { maskBitmapFileKey -> this@SegmentationEditFragment.maskBitmapFileKey = maskBitmapFileKey }


        if (savedState.segmentationType == SegmentationType.BACKGROUND) {
            intentImageLoader = ImageIntentLoader(requireContext()).apply {
                listener = ImageIntentLoader.UnsupportedFormatCallback {
                    editorMaskSettings.onUnsupportedFormat()
                }
            }
        }


        spiralViewModel?.let { spiralVM ->

            if (savedState.segmentationType == SegmentationType.SPIRAL) {
                spiralVM.spiralBitmapLiveData.observe(viewLifecycleOwner) { bitmap ->
                    binding.segmentationView.setBitmap(bitmap)
                }
            }

            lifecycleScope.launch {
                // These collectors use the fragment lifecycle, not viewLifecycleOwner, so they are
                // tied to the fragment rather than to its view.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    spiralVM.rewardedStateFlow.collectLatest {
                        rewardedViewModel?.updateRewardedState(it)
                    }
                }
            }

            spiralVM.spiralSelectionLiveData.observe(viewLifecycleOwner) { selectedSpiralId ->
                binding.segmentationControllerView.setSpiralSelection(selectedSpiralId)
            }

            spiralVM.spiralProgressLiveData.observe(viewLifecycleOwner) { spiralProgressState ->
                binding.segmentationControllerView.setSpiralProgress(spiralProgressState)
            }

        }

        /**
         * Background view model listener
         */
        backgroundViewModel?.let { backgroundVM ->
            backgroundVM.backgroundSelectionLiveData.observe(viewLifecycleOwner) {
                binding.segmentationControllerView.setBackgroundSelection(it)
            }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    backgroundVM.rewardedStateFlow.collectLatest {
                        rewardedViewModel?.updateRewardedState(it)
                    }
                }
            }


            if (savedState.segmentationType == SegmentationType.BACKGROUND) {
                backgroundVM.photoFormatLiveData.observe(viewLifecycleOwner) {
                    binding.segmentationControllerView.binding.setPhotoFormat(it)
                }
            }

            backgroundVM.backgroundLoadLiveData.observe(viewLifecycleOwner) {
                binding.segmentationView.setBackgroundLoadResult(it)
            }

            backgroundVM.effectLiveData.observe(viewLifecycleOwner) {
                binding.segmentationView.setBackgroundEffect(it)
            }
        }

        /**
         * Segmentation listeners
         */

        val internalInitViewModelSegmentation = segmentationViewModel!!
        // The subscription is added to disposables so onDestroyView can release it. Only Success
        // results are kept; any other result leaves the previous segmentationListener in place.
        disposables.add(
            internalInitViewModelSegmentation.maskRepository.maskResultObservable
                .subscribeOn(cy.a_2.b)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { maskResult ->
                    if (maskResult is MaskResult.Success) {
                        segmentationListener = maskResult
                    }
                }
        )

        // Only a Success result is drawn; other results leave the view as it was.
        segmentationViewModel?.bitmapLiveData?.observe(viewLifecycleOwner) { bitmapResult ->
            if (bitmapResult is SegmentationBitmapResult.Success) {
                // the view needs its size before the bitmap can be placed
                binding.segmentationView.doOnNextLayout {
                    binding.segmentationView.setBitmap(bitmapResult.bitmap)
                }
            }
        }

        segmentationViewModel?.setBitmap(bitmap, picturePath, maskBitmapFileKey)

        /**
         * Listens app pro state and reload adapter to remove ad items
         */
        var previouslyIsAppPro = z_2.isCacheUsable(requireContext().applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                z_2.getInstance(
                    requireContext().applicationContext
                ).isAppProAsFlow()
                    .filter { it == true }
                    .collectLatest {
                        if (!previouslyIsAppPro) {
                            previouslyIsAppPro = true
                            rewardedViewModel?.onUserBecamePro()

                            binding.segmentationControllerView.binding.apply {
                                // A full refresh is used because every item's ad state can change
                                // at once.
                                this.recyclerViewSpiral.adapter?.notifyDataSetChanged()
                                this.recyclerViewBackground.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1967 is handled. intentImageLoader is initialised only for the
        // BACKGROUND type, so a result arriving for another type would hit an uninitialised
        // lateinit.
        when (requestCode) {
            1967 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    intentImageLoader.handleResult(data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored bundle wins over the deep-link arguments, so a recreated screen keeps its tab
        // and selections. A bundle without the parcel falls back to defaults, not to the deep
        // link.
        savedState = if (savedInstanceState != null) {
            savedInstanceState.getParcelable("KEY_FRAGMENT_SAVED_STATE")
                ?: SegmentationFragmentSavedState.SavedStateFactory.createDefault()
        } else {
            val segmentationDeepLinkData: DeepLinkResult.SegmentationDeepLinkData =
                arguments?.getParcelable("KEY_BUNDLE_DEEPLINK")
                    ?: DeepLinkResult.SegmentationDeepLinkData()

            SegmentationFragmentSavedState.SavedStateFactory.fromDeepLink(
                segmentationDeepLinkData
            )
        }

        // argumentsState is always rebuilt from the deep link, even after recreation, so it
        // reflects the launch request rather than the user's edits.
        val segmentationDeepLinkData: DeepLinkResult.SegmentationDeepLinkData =
            arguments?.getParcelable("KEY_BUNDLE_DEEPLINK")
                ?: DeepLinkResult.SegmentationDeepLinkData()

        argumentsState = SegmentationFragmentSavedState.SavedStateFactory.fromDeepLink(
            segmentationDeepLinkData
        )

        savedInstanceState?.let {
            val mEditResultData: MaskEditFragmentResultData? =
                it.getParcelable("KEY_MASK_EDIT_RESULT_DATA")
            if (mEditResultData != null) {
                maskEditResultData = mEditResultData
            }
        }
        picturePath = savedInstanceState?.getString("KEY_PICTURE_PATH")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_segmentation_edit,
            container,
            false
        )

        binding.segmentationControllerView.setupInitialSegmentationTab(
            savedState.segmentationType
        )

        // Focus is requested right away and again after 300 ms. The delayed call reclaims focus if
        // another view takes it during the first layout.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()

            handler.postDelayed({
                binding.root.requestFocus()
            }, 300)
        }

        return binding.root
    }

    override fun onDestroyView() {

        // Subscriptions are released before the bitmaps are cleared, so a late emission cannot
        // draw into a cleared view.
        k0_2.g(disposables)
        k0_2.g(disposable)

        // Removing all callbacks stops delayed focus posts from touching binding after the view is
        // gone.
        handler.removeCallbacksAndMessages(null)

        binding.segmentationView.clearBitmaps()

        super.onDestroyView()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // On hide, focus is cleared after the same 300 ms delay. The early return skips the
        // refocus path below.
        if (hidden) {
            handler.postDelayed(
                {
                    binding.root.clearFocus()
                },
                300
            )
            return
        }

        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()

            handler.postDelayed({
                binding.root.requestFocus()
            }, 300)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("KEY_PICTURE_PATH", segmentationViewModel?.getPicturePath())
        // Persisting the key lets onActivityCreated reuse the same mask file after process death
        // or rotation.
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        // The mask edit result is stored through copyForSavedState instead of as the live
        // instance. A null result writes null, and onCreate then leaves maskEditResultData
        // unchanged.
        outState.putParcelable(
            "KEY_MASK_EDIT_RESULT_DATA",
            maskEditResultData?.let { MaskEditFragmentResultData.copyForSavedState(it) })
        super.onSaveInstanceState(outState)
    }

    /**
     * Lifecycle order matters here: onCreate restores savedState, onCreateView inflates binding,
     * onViewCreated creates the view models, and onActivityCreated wires observers to them.
     * Observers registered earlier would see null view models and silently skip.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view state is set before any listener fires, so the controller starts in that mode.
        binding.setViewState(SegmentationEditViewState(3))


        // The tip expansion flag is reset only on a fresh start. A recreated screen keeps the
        // user's tip state.
        if (savedInstanceState == null) {
            MaskEditTipStatus.isTipMaskEditExtended[getSegmentationKey()] = false
        }

        binding.segmentationControllerView.getSpiralAdjustmentView().setHueProgressListener {
            binding.segmentationView.hueTransform(it)
        }
        binding.segmentationControllerView.getSpiralAdjustmentView().setSpiralSaturationProgressListener {
            binding.segmentationView.saturationTransform(
                it
            )
        }
        binding.segmentationControllerView.getBackgroundAdjustmentView().setBlurProgressListener {
            binding.segmentationView.setBlurEffect(
                it
            )
        }
        binding.segmentationControllerView.getBackgroundAdjustmentView().setBackgroundSaturationProgressListener {
            binding.segmentationView.saturationTransformBackground(
                it
            )
        }

        binding.segmentationControllerView.getBackgroundAdjustmentView().setShadowAlphaProgressListener {
            binding.segmentationView.setBackgroundShadowAlpha(
                it
            )
        }

        binding.segmentationControllerView.getMotionControllerView().setDensityProgressListener {
            binding.segmentationView.setMotionDensity(
                it
            )
        }

        binding.segmentationControllerView.getMotionControllerView().setAlphaProgressListener {
            binding.segmentationView.setMotionAlpha(it)
        }



        binding.segmentationView.setCurrentSegmentationType(savedState.segmentationType)

        // View models exist only while an activity is attached. Without one, segmentationViewModel
        // stays null and the non-null assertion in onActivityCreated throws.
        activity?.apply {
            segmentationViewModel = ViewModelProvider(
                this@SegmentationEditFragment,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(SegmentationFragmentViewModel::class.java)

            // The spiral view model is built when the screen opens on the spiral tab or when the
            // saved state already carries a spiral id. Otherwise spiralViewModel stays null and
            // every spiral observer is skipped.
            if (savedState.segmentationType == SegmentationType.SPIRAL || savedState.spiralId.isNullOrEmpty().not()) {
                spiralViewModel = ViewModelProvider(
                    this@SegmentationEditFragment,
                    SegmentationViewModelFactorySpiral(
                        segmentationViewModel!!.maskRepository,
                        savedState,
                        application
                    )
                ).get(ImageSpiralViewModel::class.java)
            }

            // The background view model follows the same rule: the background tab, or a non-empty
            // backgroundId. The removal-item flag defaults to false when the argument is absent.
            if (savedState.segmentationType == SegmentationType.BACKGROUND || savedState.backgroundId.isNullOrEmpty().not()) {
                backgroundViewModel = ViewModelProvider(
                    this@SegmentationEditFragment,
                    SegmentationViewModelFactoryBackground(
                        segmentationViewModel!!.maskRepository,
                        savedState,
                        arguments?.getBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY")
                            ?: false,
                        application
                    )
                ).get(BackgroundViewModel::class.java)
            }
        }

        binding.segmentationControllerView.setOnApplyClicked {
            photoEditorEvents?.onSegmentationApplied(it)
        }

        binding.segmentationControllerView.setOnCancelClicked {
            photoEditorEvents?.onSegmentationCancelled()
        }

        binding.rewardedAndPlusView.setOnProHolderClicked {
            photoEditorEvents?.onProHolderClicked()
        }


        /**
         * Listens rewarded unlock button clicked.
         */
        binding.rewardedAndPlusView.setOnRewardedHolderClicked {
            rewardedViewModel?.showRewardedAd(requireActivity()) {
                // The 200 ms delay gives the ad time to close before the dialog is shown.
                lifecycleScope.launch {
                    delay(200L)
                    // the fragment may have been detached while the ad was shown
                    if (activity != null && isAdded && !isDetached) {
                        RewardedResultDialogFragment.newInstance(true)
                            .show(childFragmentManager, "RewardedResultDialogFragment")
                    }
                }
            }
        }
        binding.segmentationControllerView.setOnMaskEditClicked {
            photoEditorEvents?.onMaskEditClicked(maskBitmapFileKey)
        }

    }
}
