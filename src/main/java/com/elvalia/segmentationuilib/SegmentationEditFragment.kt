/*
 * Runs the photo segmentation editing screen for spiral, background and motion effects, and hands
 * its finished picture back to the host through callback properties set by the setter methods.
 * onCreate builds savedState from the saved bundle or the deep-link arguments. onViewCreated links
 * the controller panels to the segmentation view and creates the view models. onActivityCreated
 * subscribes to the loader's results and the view models' LiveData, then passes the photo to the
 * segmentation view model. Apply renders the segmentation view into a bitmap and sends it to
 * editorMaskSettings. The onActivityCreated steps rely on onViewCreated having run first, since
 * they read segmentationViewModel with !!.
 */
package com.elvalia.segmentationuilib

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.background2.ImageBackgroundItemViewState
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.node.z_2
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import app.crop.result.CroppedBitmapData
import bitmapsave.BitmapSaver
import bitmapsave.saveToCache
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModelFactory
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.SegmentationViewModelFactory
import com.telriro.ads.fullscreen.interstitial.l_2
import app.premium.PremiumPurchaseHelper
import com.elvalia.imagefxlib.EventParamsUtils
import app.segmentation.binding.SegmentationMainBinding
import app.imageload.ImageIntentLoader
import androidx.media3.exoplayer.x_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment

class SegmentationEditFragment : Fragment(), l_2 {

    /**
     * Receives the rendered picture when Apply succeeds. setResultListener fills it with a wrapper
     * that saves to cache first. While it is null, a successful render is dropped.
     */
    var editorMaskSettings: ((SegmentationFragmentResultData) -> Unit)? = null
    /**
     * Failure callback shared by three paths: a loader Failure, a failed Apply render, and a
     * failed cache save inside the setResultListener wrapper.
     */
    var segmentationDataBinding: ((Throwable) -> Any?)? = null
    /**
     * Called with getSelectedItemId() when the rewarded bar's pro holder is clicked.
     */
    var segmentationSettings: ((String) -> Any?)? = null
    /**
     * Called on Cancel with true when the current savedState differs from the state built from the
     * arguments.
     */
    var photoEditorEvents: ((Boolean) -> Unit)? = null

    /**
     * Inflated in onCreateView. Any method that touches it before then, such as
     * applyMaskEditResult or onParentVisible, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SegmentationMainBinding
    /**
     * Filled only from the saved bundle, so it is null on a fresh start. It is passed with the
     * bitmap to segmentationViewModel.setBitmap.
     */
    private var picturePath: String? = null
    /**
     * Created in onViewCreated only when an activity is attached. onActivityCreated and the two
     * view-model factories read it with !!.
     */
    private var segmentationViewModel: SegmentationFragmentViewModel? = null
    /**
     * Null unless the type is SPIRAL or savedState holds a spiral id. When it is null, its
     * observers and item id are skipped.
     */
    var spiralViewModel: ImageSpiralViewModel? = null
    /**
     * Null unless the type is BACKGROUND or savedState holds a background id. The same null
     * handling applies as for the spiral model.
     */
    var backgroundViewModel: ImageBackgroundViewModel? = null

    /**
     * Set by the host through setBitmapFromHost. openMaskEdit prefers it over the view model's
     * bitmap.
     */
    var bitmap: Bitmap? = null
    /**
     * Initialized only for BACKGROUND, in onActivityCreated. onActivityResult uses it for request
     * 1967.
     */
    lateinit var intentImageLoader: ImageIntentLoader
    /**
     * Holds the loader-result subscription from onActivityCreated, which is passed to k0_2.g in
     * onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the current Apply render subscription. onApplyClicked and onDestroyView pass it to
     * k0_2.g.
     */
    var disposable: Disposable? = null

    /**
     * A no-argument Handler binds to the creating thread's Looper. It runs the delayed focus
     * tasks, and all of them are removed in onDestroyView.
     */
    private val handler = Handler()

    /**
     * The editing session's state. The motion sliders and applyCropResult write to it. It is read
     * by the view setup, the tab choice and getSegmentationKey, and stored under
     * KEY_FRAGMENT_SAVED_STATE.
     */
    var savedState: SegmentationFragmentSavedState =
        SegmentationFragmentSavedState.SavedStateFactory.createDefault()
    /**
     * Has the form "mask_" plus the current milliseconds. It is overwritten from
     * KEY_MASK_BITMAP_FILE_KEY in onActivityCreated, so a recreated screen keeps using the same
     * mask file key.
     */
    private var maskBitmapFileKey =
        "mask_${System.currentTimeMillis()}" // generate a new maskBitmapKey on each editing
    /**
     * Set to true whenever segmentation or the Apply render fails.
     */
    var isSavedStateRestored = false
    /**
     * The latest Success from the loader. openMaskEdit does nothing while it is null, so mask
     * editing needs a finished segmentation.
     */
    var segmentationListener: SegmentationResult.Success? = null
    /**
     * The last mask editor result. It is restored from the bundle in onCreate. Its bitmap replaces
     * the loader's mask, and its brush data seeds the next edit.
     */
    var maskEditResult: MaskEditFragmentResultData? = null
    /**
     * Receives the MaskEditData built by openMaskEdit.
     */
    var resultDialogHandler: ((MaskEditData) -> Unit)? = null
    /**
     * Holds the listener passed to setCropRequestListener.
     */
    var galleryNavigator: ((Bitmap?) -> Unit)? = null

    /**
     * Always built from the deep-link arguments, never from the saved bundle. Cancel therefore
     * compares savedState against the screen's starting point, even after recreation.
     */
    var argumentsState = SegmentationFragmentSavedState.SavedStateFactory.createDefault()

    /**
     * Obtained in onActivityCreated and scoped to this fragment. Apply asks it whether a locked
     * item blocks saving.
     */
    var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * The key names the module for rewarded ads and for the mask-edit tip map, so each
     * segmentation type tracks its state separately.
     */
    // The other segmentation host's (SegmentationMainFragment's) forms of the listeners above.
    private var processingListener: ((Boolean) -> Unit)? = null
    /**
     * Holds the listener passed to setMessageListener.
     */
    private var messageListener: ((String) -> Unit)? = null

    /**
     * The property var bitmap already produces a JVM setter named setBitmap(Bitmap), so this
     * method needs a different JVM name to avoid a signature clash.
     */
    @JvmName("setBitmapFromHost")
    fun setBitmap(newValue: Bitmap?) {
        bitmap = newValue
    }

    /**
     * The applied picture is saved into the app's cache first and handed on as created, with the
     * saved file's path; a failed save goes to the failure listener.
     */
    fun setResultListener(listener: ((com.elvalia.segmentationuilib.SegmentationResult) -> Unit)?) {
        // A null listener clears editorMaskSettings. Otherwise each result is saved with
        // R.string.directory and reported as Created(path, bitmap). A result whose bitmap is null
        // throws at !!, and a save error goes to segmentationDataBinding.
        editorMaskSettings = listener?.let {
            { result ->
                BitmapSaver(requireContext()).saveToCache(result.bitmap!!, R.string.directory, { path ->
                    it(com.elvalia.segmentationuilib.SegmentationResult.Created(path, result.bitmap))
                }, { error -> segmentationDataBinding?.invoke(error) })
            }
        }
    }

    /**
     * Called after every loader emission with true only for Progress. For example, Progress gives
     * true, while Success or Failure gives false.
     */
    fun setProcessingListener(listener: ((Boolean) -> Unit)?) {
        processingListener = listener
    }

    fun setFailureListener(listener: ((Throwable) -> Unit)?) {
        // The same callback is reached from the loader, the Apply render and the cache save.
        segmentationDataBinding = listener
    }

    fun setMessageListener(listener: ((String) -> Unit)?) {
        messageListener = listener
    }

    fun setMaskEditRequestListener(listener: ((MaskEditData) -> Unit)?) {
        resultDialogHandler = listener
    }

    fun setCropRequestListener(listener: ((Bitmap?) -> Unit)?) {
        galleryNavigator = listener
    }

    /** The mask editor's result: kept for the next edit, and its mask drawn once the view is laid out. */
    fun applyMaskEditResult(result: MaskEditFragmentResultData) {
        // Stored before any drawing, so openMaskEdit reuses this edit's brushes even while drawing
        // is deferred.
        maskEditResult = result
        val segmentationView: View = binding.segmentationView
        // The view has a current size only when it is laid out and no new layout is pending.
        // Otherwise the mask is drawn from the layout-change listener.
        if (segmentationView.isLaidOut && !segmentationView.isLayoutRequested) {
            binding.segmentationView.setEditedMaskBitmap(result.bitmap)
        } else {
            segmentationView.addOnLayoutChangeListener(EditedMaskLayoutListener(this, result))
        }
    }

    /** The crop's cache path is kept in the saved state and the cropped photo becomes the custom background. */
    fun applyCropResult(result: CroppedBitmapData) {
        // Stored in savedState, so onSaveInstanceState carries the cropped path across recreation.
        savedState.customBgCroppedPath = result.savedCachePath
        // When there is no background view model, only the saved path is updated.
        backgroundViewModel?.onCustomBackgroundAlreadySelected(result.savedCachePath)
    }

    /** Shown again: the root takes focus so it receives key events again. */
    fun onParentVisible() {
        // In touch mode a view can take focus only if it is focusable in touch mode. Focus lets
        // the root's key listener receive Back.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
    }

    fun getSegmentationKey(): String {
        // The when covers all three types. The key sets the rewarded module name, and the purchase
        // launch and isFeatureEnabled in Apply use it too.
        return when (savedState.segmentationType) {
            SegmentationType.SPIRAL -> "segmentationuilib_spiral"
            SegmentationType.BACKGROUND -> "segmentationuilib_bg"
            SegmentationType.MOTION -> "segmentationuilib_motion"
        }
    }

    /**
     * Runs after onViewCreated, so the view models and their listeners are already set by this
     * point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        /**
         * Setup rewarded ad unit.
         */
        rewardedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RewardedAndPlusViewModel::class.java)

        // The module name is set before the state collection below starts.
        rewardedViewModel?.setModuleName(getSegmentationKey())

        // Collection runs only while the view lifecycle is RESUMED and restarts on each resume.
        // collectLatest drops an unfinished update when a newer state arrives.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.state?.collectLatest {
                    binding.rewardedView.setViewState(it)
                }
            }
        }

        // restore last mask file key if the screen has been recreated
        savedInstanceState
            ?.getString("KEY_MASK_BITMAP_FILE_KEY")
            ?.let { maskBitmapFileKey -> this@SegmentationEditFragment.maskBitmapFileKey = maskBitmapFileKey }


        // The image loader exists only on the background screen. It is built before results from
        // request 1967 can arrive.
        if (savedState.segmentationType == SegmentationType.BACKGROUND) {
            intentImageLoader = ImageIntentLoader(requireContext()).apply {
                listener = x_2(this@SegmentationEditFragment, 0)
            }
        }

        spiralViewModel?.let { spiralVM ->

            spiralVM.selectedShape.observe(viewLifecycleOwner) { selectedShape ->
                binding.segmentationView.setShapeLoadResult(selectedShape.spiralItemViewState.shapeLoadResult)
                // After drawing the shape, the rewarded model is told whether the shape is pro,
                // which is what Apply's shouldShow check depends on.
                rewardedViewModel?.setSelectedItemPremium(spiralVM.isSelectedPro())
            }

            // The pager uses childFragmentManager, so its pages belong to this fragment.
            spiralVM.loadingState.observe(viewLifecycleOwner) { spiralCategoryPagerViewState ->
                binding.controllerView.spiralSelectionView.setSpiralCategoryViewState(
                    childFragmentManager,
                    spiralCategoryPagerViewState
                )
            }

        }

        /**
         * Background view model listener
         */
        backgroundViewModel?.let { backgroundVM ->
            backgroundVM.getLoadingState().observe(viewLifecycleOwner, Observer(SegmentationEventHandler(this, backgroundVM)))

            // The pager state goes to the background selection view, again through
            // childFragmentManager.
            backgroundVM.getPagerState().observe(viewLifecycleOwner) {
                binding.controllerView.backgroundSelectionView.setBackgroundCategoryViewState(
                    childFragmentManager,
                    it
                )
            }

            // The loading indicator is hidden only once a selected background has been passed to
            // the view.
            backgroundVM.getSelectedItem().observe(viewLifecycleOwner) {
                binding.segmentationView.setBackgroundLoadResult(it.backgroundItemViewState.getBackgroundLoadResult())
                backgroundVM.hideLoading()
            }
        }

        /**
         * Segmentation listeners
         */

        val internalInitViewModelSegmentation = segmentationViewModel!!
        // The subscription is added to disposables so onDestroyView can release it. A Success
        // result is kept and drawn (its mask is the mask editor's when one was saved); a Failure
        // is handed to the editor.
        disposables.add(
            internalInitViewModelSegmentation.getSegmentationLoader().getResultSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { maskResult ->
                    if (maskResult is SegmentationResult.Success) {
                        // Kept so that openMaskEdit can use the mask's file and bitmap.
                        segmentationListener = maskResult
                        // An earlier mask edit wins. For example, after recreation the restored
                        // maskEditResult bitmap replaces the loader's fresh maskBitmap.
                        maskResult.editedBitmap = maskEditResult?.bitmap ?: maskResult.maskBitmap
                        val segmentationView = binding.segmentationView
                        // The same size check as for the photo. Drawing before layout is deferred
                        // to SegmentationResultLayoutListener.
                        if (segmentationView.isLaidOut && !segmentationView.isLayoutRequested) {
                            binding.segmentationView.setCompletedSegmentationResult(segmentationListener)
                        } else {
                            segmentationView.addOnLayoutChangeListener(SegmentationResultLayoutListener(this))
                        }
                        // The loading state is switched once the result is in hand, whether it was
                        // drawn now or deferred.
                        binding.setViewModel(LoadingViewState(2))
                    } else if (maskResult is SegmentationResult.Failure) {
                        // Uses the same loading state that the Apply render sets before checking
                        // its result.
                        binding.setViewModel(LoadingViewState(true, false))
                        isSavedStateRestored = true
                        segmentationDataBinding?.invoke(maskResult.throwable)
                    }
                    processingListener?.invoke(maskResult is SegmentationResult.Progress)
                }
        )

        // Only Success states are drawn. Other load states leave the view unchanged.
        segmentationViewModel?.state?.observe(viewLifecycleOwner) { bitmapResult ->
            if (bitmapResult is BitmapLoadState.Success) {
                // the view needs its size before the bitmap can be placed
                val segmentationView = binding.segmentationView
                if (segmentationView.isLaidOut && !segmentationView.isLayoutRequested) {
                    // The view is already sized, so the bitmap is placed at once. Otherwise
                    // BitmapLayoutListener places it on the next layout change.
                    binding.segmentationView.setBitmap(bitmapResult.getBitmap())
                } else {
                    segmentationView.addOnLayoutChangeListener(BitmapLayoutListener(this, bitmapResult))
                }
            }
        }

        // Called only after all the subscriptions and observers above are attached. It passes the
        // host bitmap, the restored path and the mask key.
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
                        // Notifies only on the first false-to-true change. Starting false and then
                        // receiving true notifies once, while starting true never notifies.
                        if (!previouslyIsAppPro) {
                            previouslyIsAppPro = true
                            rewardedViewModel?.notifyDataChanged()
                        }
                    }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1967 is handled. Other codes just reach super.
        when (requestCode) {
            1967 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The loader is given the returned intent only for RESULT_OK with data.
                    intentImageLoader.handleIntent(data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved bundle wins, and if it lacks the state key the default is used. On a fresh start
        // the state comes from the deep link, or from empty deep-link data when there are no
        // arguments.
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

        // The arguments are read again because argumentsState must always reflect the deep link,
        // even when savedState came from the bundle.
        val segmentationDeepLinkData: DeepLinkResult.SegmentationDeepLinkData =
            arguments?.getParcelable("KEY_BUNDLE_DEEPLINK")
                ?: DeepLinkResult.SegmentationDeepLinkData()

        argumentsState = SegmentationFragmentSavedState.SavedStateFactory.fromDeepLink(
            segmentationDeepLinkData
        )

        savedInstanceState?.let {
            val mEditResultData: MaskEditFragmentResultData? =
                it.getParcelable("KEY_MASK_EDIT_RESULT_DATA")
            // A missing entry leaves any existing maskEditResult as it is.
            if (mEditResultData != null) {
                maskEditResult = mEditResultData
            }
        }
        // Null on a fresh start, because no bundle exists yet.
        picturePath = savedInstanceState?.getString("KEY_PICTURE_PATH")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false, because the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_segmentation_edit,
            container,
            false
        )

        // The first tab follows savedState's type, which onCreate has already set.
        binding.controllerView.setupInitialSegmentationTab(
            savedState.segmentationType
        )

        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()

            // Focus is requested again after 300 ms so that the root holds focus once the view has
            // settled. onDestroyView removes this task if it is still pending.
            this@SegmentationEditFragment.handler.postDelayed({
                binding.root.requestFocus()
            }, 300)
        }

        return binding.root
    }

    /**
     * Releases the Rx subscriptions and pending handler tasks before the view goes away, since
     * they all touch binding.
     */
    override fun onDestroyView() {

        k0_2.g(disposables)
        k0_2.g(disposable)

        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)


        super.onDestroyView()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Focus is cleared 300 ms after hiding. The return skips the re-focusing below.
            handler.postDelayed(
                {
                    binding.root.clearFocus()
                },
                300
            )
            return
        }

        // On showing again, the root takes focus now and once more after 300 ms, as in
        // onCreateView.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()

            this@SegmentationEditFragment.handler.postDelayed({
                binding.root.requestFocus()
            }, 300)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The path comes from the view model rather than picturePath, so a path set during loading
        // is saved.
        outState.putString("KEY_PICTURE_PATH", segmentationViewModel?.getPicturePath())
        // The key is saved so that a recreated screen reads and writes the same mask file.
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        // maskEditResult may be null, and a null value is stored under the key.
        outState.putParcelable(
            "KEY_MASK_EDIT_RESULT_DATA",
            maskEditResult)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the loading state before any photo or segmentation arrives.
        binding.setViewModel(LoadingViewState(3))

        // The slider value is used as the HSV hue with full saturation and value. For example, 120
        // gives opaque pure green (0xFF00FF00).
        binding.controllerView.spiralAdjustmentView.hueProgressListener = {
            binding.segmentationView.setShapeColorFilter(Color.HSVToColor(floatArrayOf(it.toFloat(), 1f, 1f)))
        }
        binding.controllerView.spiralAdjustmentView.spiralSaturationProgressListener = {
            binding.segmentationView.setMaskSaturation(
                it
            )
        }
        binding.controllerView.backgroundAdjustmentView.blurProgressListener = {
            binding.segmentationView.updateBlurLevel(
                it, false
            )
        }
        binding.controllerView.backgroundAdjustmentView.backgroundSaturationProgressListener = {
            binding.segmentationView.setSaturationLevel(
                it
            )
        }

        binding.controllerView.backgroundAdjustmentView.shadowAlphaProgressListener = {
            binding.segmentationView.setBackgroundShadowAlpha(
                it
            )
        }

        // The density is also stored in savedState, so it survives recreation and counts in the
        // Cancel comparison.
        binding.controllerView.motionControllerView.densityProgressListener = {
            savedState.motionDensity = it
            binding.segmentationView.setMotionItemCount(
                it
            )
        }

        // The alpha is stored in savedState for the same reasons as the density.
        binding.controllerView.motionControllerView.alphaProgressListener = {
            savedState.motionAlpha = it
            binding.segmentationView.updateConfigurationValue(it)
        }



        // The view takes the saved values and the type before the view models start loading into
        // it.
        binding.segmentationView.restoreFragmentState(savedState)
        binding.segmentationView.setCurrentSegmentationType(savedState.segmentationType)

        activity?.apply {
            // Scoped to this fragment and built with the application, so the view model outlives
            // view recreation but not the fragment.
            segmentationViewModel = ViewModelProvider(
                this@SegmentationEditFragment,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(SegmentationFragmentViewModel::class.java)

            // Both factories share segmentationViewModel's loader and the current savedState. A
            // stored spiral id creates the model even on another tab.
            if (savedState.segmentationType == SegmentationType.SPIRAL || savedState.spiralId.isNullOrEmpty().not()) {
                spiralViewModel = ViewModelProvider(
                    this@SegmentationEditFragment,
                    SegmentationViewModelFactory(
                        segmentationViewModel!!.getSegmentationLoader(),
                        savedState,
                        application
                    )
                ).get(ImageSpiralViewModel::class.java)
            }

            // Same rule as for the spiral: the BACKGROUND type or a stored background id creates
            // the model.
            if (savedState.segmentationType == SegmentationType.BACKGROUND || savedState.backgroundId.isNullOrEmpty().not()) {
                backgroundViewModel = ViewModelProvider(
                    this@SegmentationEditFragment,
                    ImageBackgroundViewModelFactory(
                        segmentationViewModel!!.getSegmentationLoader(),
                        savedState,
                        application
                    )
                ).get(ImageBackgroundViewModel::class.java)
            }
        }

        binding.controllerView.onApplyClicked = {
            onApplyClicked()
        }

        // Cancel reports whether anything changed. It does not render or save.
        binding.controllerView.onCancelClicked = {
            photoEditorEvents?.invoke(argumentsState.differsFrom(savedState))
        }

        binding.rewardedView.onProHolderClicked = {
            segmentationSettings?.invoke(getSelectedItemId())
        }


        /**
         * Listens rewarded unlock button clicked.
         */
        binding.rewardedView.onRewardedHolderClicked = {
            val fragmentActivity = requireActivity()
            PremiumPurchaseHelper.launchPurchase(
                getSegmentationKey(),
                fragmentActivity,
                { Toast.makeText(fragmentActivity, R.string.error, Toast.LENGTH_SHORT).show() },
                {
                    // The reward is recorded first. The result dialog is shown after a 200 ms
                    // delay.
                    rewardedViewModel?.onRewardEarned()
                    lifecycleScope.launch {
                        delay(200L)
                        // the fragment may have been detached while the ad was shown
                        if (activity != null && isAdded && !isDetached) {
                            RewardedResultDialogFragment.newInstance(true)
                                .show(childFragmentManager, "RewardedResultDialogFragment")
                        }
                    }
                }
            )
        }
        binding.controllerView.onMaskEditClicked = {
            openMaskEdit()
        }

        // Back closes an open adjustment panel first, else cancels the screen.
        binding.root.setOnKeyListener(SegmentationKeyListener(this))
    }

    /**
     * The selected item's id of the open tab, or the localized not_found text (as q0_2 case 4
     * reports it to the editor's premium screen).
     */
    fun getSelectedItemId(): String {
        return when (savedState.segmentationType) {
            // A missing view model or a null id falls back to not_found. MOTION always gets
            // not_found.
            SegmentationType.SPIRAL -> spiralViewModel?.getSelectedShapeId() ?: getString(R.string.not_found)
            SegmentationType.BACKGROUND -> backgroundViewModel?.getSelectedBackgroundId() ?: getString(R.string.not_found)
            else -> getString(R.string.not_found)
        }
    }

    /**
     * Apply (d1_2 case 5, ActionLambda case 11): a locked pro item shows the rewarded bar;
     * otherwise the screen goes into save mode, logs the spiral/background save event, and the
     * picture is drawn and handed to the editor.
     */
    fun onApplyClicked() {
        // Copied to a local val so that the null check smart-casts for the shouldShow call.
        val rewardedAndPlusViewModel = rewardedViewModel
        // A locked pro item stops Apply here. No event is logged and nothing is rendered.
        if (rewardedAndPlusViewModel != null && rewardedAndPlusViewModel.shouldShow(requireContext().applicationContext)) {
            binding.rewardedView.show()
            return
        }
        // Any earlier render subscription is passed to k0_2.g before a new one is stored.
        k0_2.g(disposable)
        binding.setViewModel(LoadingViewState(true, true))

        when (savedState.segmentationType) {
            SegmentationType.SPIRAL -> {
                val spiralItemId =
                    spiralViewModel?.getSelectedShapeId()
                        ?: getString(R.string.not_found)
                // isRewarded is checked against this screen's module key.
                val isRewarded =
                    PremiumPurchaseHelper.isFeatureEnabled(
                        getSegmentationKey()
                    )
                val params = LinkedHashMap<String, Any?>()
                val extraParams = EventParamsUtils.mergeParams(params, emptyMap<String, Any?>(), emptyMap<String, Any?>())
                params["item_id"] = spiralItemId
                params["is_rewarded"] = isRewarded
                androidx.appcompat.app.j_2.f("save_spiral", params, extraParams)
            }
            SegmentationType.BACKGROUND -> {
                val backGroundItemId =
                    backgroundViewModel
                        ?.getSelectedBackgroundId()
                        ?: getString(R.string.not_found)
                val isRewarded =
                    PremiumPurchaseHelper.isFeatureEnabled(
                        getSegmentationKey()
                    )
                // The shadow level is read from the view and logged only for backgrounds.
                val shadowAlpha =
                    binding.segmentationView
                        .getShadowAlpha()
                val params = LinkedHashMap<String, Any?>()
                val extraParams = EventParamsUtils.mergeParams(params, emptyMap<String, Any?>(), emptyMap<String, Any?>())
                params["item_id"] = backGroundItemId
                params["is_rewarded"] = isRewarded
                params["shadow"] = shadowAlpha
                androidx.appcompat.app.j_2.f("save_background", params, extraParams)
            }
            else -> {
            }
        }

        // The render runs on the computation scheduler and its result is handled on the main
        // thread. The subscription is kept in disposable.
        disposable = binding.segmentationView.getResultBitmapObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                binding.setViewModel(LoadingViewState(true, false))
                if (resource.isSuccess) {
                    // The value is true only on the background tab when the selected background is
                    // an image item. For example, a spiral save always sends false.
                    val isImageBackground = savedState.segmentationType == SegmentationType.BACKGROUND &&
                        backgroundViewModel?.getSelectedItem()?.value?.backgroundItemViewState is ImageBackgroundItemViewState
                    editorMaskSettings?.invoke(SegmentationFragmentResultData(resource.data, isImageBackground))
                } else {
                    // A missing exception is replaced by an IllegalStateException, so the failure
                    // listener always receives a Throwable.
                    isSavedStateRestored = true
                    segmentationDataBinding?.invoke(resource.exception ?: IllegalStateException("Can not get result bitmap"))
                }
            }
    }

    /**
     * Mask edit: the editor opens over this screen with the photo, the mask file and the last
     * brush of an earlier edit; it waits for a finished segmentation.
     */
    fun openMaskEdit() {
        // Returns until a Success has been stored, so the editor never opens without a mask.
        val result = segmentationListener ?: return
        val lastEdit = maskEditResult
        // Without an earlier edit, the request uses the CLEAR brush, a brush size of 0.3f and
        // empty drawing and redo lists.
        resultDialogHandler?.invoke(
            MaskEditData(
                MaskEditFragmentRequestData(
                    segmentationViewModel?.getPicturePath(),
                    result.maskFilePath,
                    lastEdit?.lastBrushType ?: BrushType.CLEAR,
                    lastEdit?.brushPercent ?: 0.3f,
                    lastEdit?.currentDrawingDataList ?: emptyList(),
                    lastEdit?.currentRedoDrawingDataList ?: emptyList()
                ),
                bitmap ?: segmentationViewModel?.getBitmap(),
                result.maskBitmap
            )
        )
    }

    companion object {
        /** The deep link and the removal item's visibility go in the arguments, under the keys read above. */
        fun newInstance(
            deepLinkSegmentationData: DeepLinkResult.SegmentationDeepLinkData,
            removalBgItemVisibility: Boolean
        ) = SegmentationEditFragment().apply {
            // onCreate reads the deep link from KEY_BUNDLE_DEEPLINK.
            arguments = Bundle().apply {
                putParcelable("KEY_BUNDLE_DEEPLINK", deepLinkSegmentationData)
                putBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY", removalBgItemVisibility)
            }
        }
    }

    /**
     * Places the opened photo once the view has its size.
     */
    class BitmapLayoutListener(
        private val fragment: SegmentationEditFragment,
        private val state: BitmapLoadState
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // The listener removes itself first, so the photo is placed only once, on the first
            // layout after it was added.
            view.removeOnLayoutChangeListener(this)
            fragment.binding.segmentationView.setBitmap(state.getBitmap())
        }
    }
}
