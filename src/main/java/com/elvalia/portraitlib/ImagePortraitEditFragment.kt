/*
 * Shows a source image under a segmentation mask and portrait overlay, lets the user pick a
 * segmentation type, a portrait item and a mask color, and hands crop, save, edit-request, cancel
 * and error outcomes to listener lambdas that the host registers. Lifecycle order drives the flow:
 * onCreate restores savedState and the edited-mask data, onCreateView inflates the binding and
 * arms the back-key listener, onViewCreated wires the controller views, and onActivityCreated
 * builds the view models, starts observing and gives the bitmap to PortraitMainViewModel.
 * Segmentation results and the crop and save bitmaps come from Rx observables subscribed on the io
 * scheduler and handled on the main thread. savedState is the shared record of the user's choices;
 * listeners change it, it survives recreation, and comparing it with initialSavedState tells the
 * cancel listener whether anything changed. Setters that touch binding work only after
 * onCreateView.
 */
package com.elvalia.portraitlib

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import analytics.PortraitEvents

import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.portraitlib.util.onboarding.OnBoardType
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModel
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModelFactory
import com.telriro.ads.fullscreen.interstitial.l_2 as i_2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rxutils.addDisposable
import rxutils.disposeIfNotDisposed
import app.ext.showView as visible

import app.databinding.PortraitBinding as FragmentPortraitEditBinding

import net.elvalia.analyticslib.eventbox.EventBox

import app.result.Resource

import selectionevent.SelectedPortraitItemChangedEvent

/**
 * The host builds it with newInstance and registers its listener lambdas; results leave the
 * fragment only through those lambdas, never through return values.
 */
class ImagePortraitEditFragment : Fragment(), i_2 {

    private lateinit var binding: FragmentPortraitEditBinding

    /**
     * Only stored here; it reaches PortraitMainViewModel.setBitmap in onActivityCreated, so
     * setSourceBitmap has to be called before that callback to have any effect.
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * Each listener is nullable and called with ?.invoke, so an event with no registered listener
     * is dropped silently.
     */
    private var saveResultListener: ((PortraitFragmentResultData) -> Any?)? = null
    private var cancelListener: ((Boolean) -> Any?)? = null
    private var errorListener: ((Throwable) -> Any?)? = null
    private var cropListener: ((RectF, Bitmap) -> Unit)? = null
    private var editRequestListener: ((MaskEditData) -> Unit)? = null

    /**
     * Nullable although initializeViewModels always assigns it; initializeViewModels and
     * observeSegmentationViewModel dereference it with !!, so both must run after the assignment.
     */
    private var mainViewModel: PortraitMainViewModel? = null
    private lateinit var imagePortraitViewModel: ImagePortraitViewModel

    /**
     * Holds the segmentation and crop subscriptions; all are disposed together in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that a second save can dispose the previous, still running
     * save before starting a new one.
     */
    private var saveDisposable: Disposable? = null

    private var tabConfig: PortraitSegmentationTabConfig = PortraitSegmentationTabConfig.createDefault()

    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment; it runs
     * the 300 ms key-listener changes, and onDestroy clears everything still pending on it.
     */
    private val handler = Handler()

    /**
     * Timestamp-based default; onViewCreated replaces it with the saved key after recreation, and
     * because onViewCreated runs before onActivityCreated, setBitmap receives the restored key.
     */
    private var maskBitmapFileKey =
        "mask_${System.currentTimeMillis()}"

    /**
     * Current segmentation type, portrait id and portrait color; the tab, selection and color
     * listeners mutate it and onSaveInstanceState persists it.
     */
    private var savedState =
        ImagePortraitEditFragmentSavedState.createDefault()

    /**
     * Baseline for isSameAs in the back handler and the undo button; onCreate sets it to a fresh
     * default instance.
     */
    private var initialSavedState: ImagePortraitEditFragmentSavedState? = null

    // Set once the screen is being left; back presses are ignored afterwards
    private var saveFinished = false

    /**
     * Stays null until a Success arrives; the close button ignores clicks until then.
     */
    private var segmentationResult: SegmentationResult.Success? = null

    // Used to restore edited masks
    private var maskEditResultData: MaskEditFragmentResultData? = null

    companion object {
        /**
         * Both values go into the arguments Bundle; onCreate casts them back to non-null types, so
         * a fragment created without these arguments throws in onCreate.
         */
        fun newInstance(
            portraitSegmentationType: PortraitSegmentationType,
            portraitTabConfig: PortraitSegmentationTabConfig
        ): ImagePortraitEditFragment {
            return ImagePortraitEditFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_BUNDLE_TYPE", portraitSegmentationType)
                    putSerializable("KEY_BUNDLE_TAB_CONFIG", portraitTabConfig)
                }
            }
        }
    }

    /**
     * Delayed by the same 300 ms as scheduleKeyListenerAttach, so posts made in quick succession
     * run in the order they were posted.
     */
    private fun scheduleKeyListenerRemoval() {
        handler.postDelayed({
            binding.root.setOnKeyListener(null)
        }, 300)
    }

    /**
     * The root view receives key events only while it has focus, which is why onCreateView and
     * onHiddenChanged make it focusable in touch mode and request focus before calling this.
     */
    private fun scheduleKeyListenerAttach() {
        handler.postDelayed({
            binding.root.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    // The controller view gets the first chance at back, for example to close an
                    // inner panel, before cancelling is considered.
                    if (binding.controllerView.canHandleBack()) {
                        binding.controllerView.handleBack()
                    } else {
                        // Returning false after a save or an unchanged undo lets the back press
                        // continue to the host instead of firing cancel again.
                        if (saveFinished) {
                            return@setOnKeyListener false
                        }
                        // true tells the cancel listener that the user changed segmentation type,
                        // portrait or color relative to the baseline.
                        if (!savedState.isSameAs(initialSavedState)) {
                            cancelListener?.invoke(true)
                        } else {
                            cancelListener?.invoke(false)
                        }
                    }
                    // Both ACTION_DOWN branches consume the event; the matching ACTION_UP and
                    // every other key return false.
                    true
                } else {
                    false
                }
            }
        }, 300)
    }

    /**
     * Returns null when no edited-mask result exists or its file cannot be measured. The first
     * decode only reads bounds, so no pixel memory is allocated; the second step creates an
     * ALPHA_8 bitmap of the same size and passes it with the path to OpenCVLib.readBitmapFromFile.
     * For a 1080x1440 mask this means 1,555,200 bytes, since ALPHA_8 stores one byte per pixel.
     */
    private fun createMaskBitmap(): Bitmap? {
        val cachePath = maskEditResultData?.filePath ?: return null

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(cachePath, options)

        val width = options.outWidth
        val height = options.outHeight

        // BitmapFactory reports zero (or -1) dimensions when the file is missing or unreadable.
        // Any size that is not positive is rejected here, so such a failure never reaches createBitmap.
        return if (width > 0 && height > 0) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).apply {
                OpenCVLib.readBitmapFromFile(cachePath, this)
            }
        } else {
            null
        }
    }

    private fun initializeViewModels() {
        // ViewModelProvider returns the already stored instance for this fragment when one exists,
        // yet setSegmentationType still runs each time and pushes the current savedState type into
        // it.
        mainViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        ).get(PortraitMainViewModel::class.java).apply {
            setSegmentationType(savedState.portraitSegmentationType)
            mainViewModel = this
        }

        // The factory's loader, savedState and application are used only when no
        // ImagePortraitViewModel is stored yet for this fragment.
        imagePortraitViewModel = ViewModelProvider(
            this,
            ImagePortraitViewModelFactory(
                mainViewModel!!.getSegmentationLoader(),
                savedState,
                requireActivity().application
            )
        ).get(ImagePortraitViewModel::class.java)
    }

    /**
     * Moves the loader's results from the io scheduler to the main thread. Success fills the
     * overlay and the controller state, Failure only notifies the error listener, and any other
     * state only updates the controller state.
     */
    private fun observeSegmentationViewModel() {
        disposables.add(
            mainViewModel!!.getSegmentationLoader().getResultObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { segmentationState ->

                    if (segmentationState is SegmentationResult.Success) {

                        // Kept for the close button, which needs its maskFilePath and maskBitmap
                        // to build an edit request.
                        segmentationResult = segmentationState

                        binding.overlayView.apply {
                            // Set source image and raw mask bitmap
                            setImageBitmap(mainViewModel?.bitmap)
                            setRawMaskBitmap(segmentationState.maskBitmap)

                            // Set edited mask bitmap if exist
                            val maskBitmap = createMaskBitmap()
                            // A mask restored from an earlier edit session replaces the raw
                            // segmentation mask just set, so user edits outlive a fresh
                            // segmentation result.
                            if (maskBitmap != null) {
                                setRawMaskBitmap(maskBitmap)
                            }
                        }

                    } else if (segmentationState is SegmentationResult.Failure) {
                        errorListener?.invoke(segmentationState.throwable)
                        // Skipping setControllerState leaves the controller showing whatever state
                        // it had before the failure.
                        return@subscribe
                    }

                    binding.setControllerState(
                        SegmentationLoadingViewState(
                            segmentationState,
                            mainViewModel?.getSegmentationType()
                        )
                    )
                    // Applies the new binding variables at once instead of on the next frame; the
                    // other state changes in this fragment follow the same pattern.
                    binding.executePendingBindings()
                }
        )
    }

    /**
     * Selecting a tab updates the view model, controller, overlay, onboarding view, savedState and
     * toolbar title together; reselecting the current tab only records it and sets the overlay
     * type again.
     */
    fun initializeTabListener() {
        binding.controllerView.segmentationTypeSelectedListener = { portraitSegmentationType, _ ->
            mainViewModel?.setSegmentationType(portraitSegmentationType)
            binding.controllerView.updateSegmentationType(portraitSegmentationType)
            binding.overlayView.setCurrentSegmentationType(portraitSegmentationType)
            binding.onboardingView.hide()
            savedState.portraitSegmentationType = portraitSegmentationType

            applySegmentationType(portraitSegmentationType)
        }

        binding.controllerView.segmentationTypeReselectedListener = { portraitSegmentationType, _ ->
            savedState.portraitSegmentationType = portraitSegmentationType
            binding.overlayView.setCurrentSegmentationType(portraitSegmentationType)
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so this is called from onActivityCreated, once the
     * view exists and imagePortraitViewModel has been built.
     */
    fun observePortraitViewModel() {
        imagePortraitViewModel.apply {

            portraitStates.observe(viewLifecycleOwner, Observer { overlayItemViewState ->
                binding.controllerView.imagePortraitSelectionView.setViewState(overlayItemViewState)
            })

            selectionStates.observe(viewLifecycleOwner, Observer { overlayItemViewState ->
                binding.controllerView.imagePortraitSelectionView.setSelectedItem(overlayItemViewState)
                logPortraitSelection(overlayItemViewState)
            })

            selectionChanges.observe(viewLifecycleOwner, Observer { portraitLoadResult ->

                binding.overlayView.doOnLayout {
                    // doOnLayout runs the block at once when the overlay is already laid out,
                    // otherwise after its next layout, so the overlay never receives the result
                    // before it has a size.
                    binding.overlayView.setPortraitLoadResult(portraitLoadResult.portraitItemViewState.portraitLoadResult)
                }

                val portraitId = portraitLoadResult.portraitItemViewState.portraitDataModel.portrait.portraitId
                // A null id leaves the previously recorded portraitId in savedState unchanged.
                if (portraitId != null) {
                    savedState.portraitId = portraitId
                }

                binding.controllerView.colorSelectionView.setSelectedColor(savedState.portraitColor)

                val origin = portraitLoadResult.portraitItemViewState.portraitDataModel.origin
                // Items whose origin is anything other than NONE bring up the portrait overlay
                // onboarding.
                if (origin != Origin.NONE) {
                    binding.onboardingView.show(OnBoardType.PORTRAIT_OVERLAY)
                }
            })
        }
    }

    fun logPortraitSelection(selectedItemViewState: SelectedPortraitItemChangedEvent) {
        val items = selectedItemViewState.viewState.viewStateListPortrait
        val index = selectedItemViewState.lastSelected
        // getOrNull turns an out-of-range index, such as -1 with no selection, into null, and the
        // event then carries "Unknown Portrait Id".
        val selectedItem = items.getOrNull(index)
        val portraitDataModel = selectedItem?.portraitDataModel
        val portraitId = portraitDataModel?.portrait?.portraitId

        EventBox.sendEvent(
            PortraitEvents.portraitSelected(portraitId ?: "Unknown Portrait Id")
        )
    }

    /**
     * The save trigger stays disabled for the whole crop. Success with data passes the overlay's
     * croppedRect and the bitmap to cropListener, an error Resource shows a toast, and a thrown
     * error is wrapped in Resource.error so the binding shows the same error state.
     */
    fun cropImage() {
        setActionButtonsEnabled(false)
        binding.setMaskState(
            PortraitCropBitmapCreateViewState(Resource.loading(null))
        )
        binding.executePendingBindings()

        val bitmapObservable = binding.overlayView.getSourceBitmap()

        val disposable = bitmapObservable

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bitmapResult ->

                    binding.setMaskState(PortraitCropBitmapCreateViewState(bitmapResult))
                    binding.executePendingBindings()

                    if (bitmapResult.isSuccess() && bitmapResult.data != null) {
                        cropListener?.invoke(binding.overlayView.croppedRect, bitmapResult.data!!)
                    } else if (bitmapResult.isError()) {
                        context?.let {
                            Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    // On this path the save trigger comes back 150 ms after the result, whereas
                    // the throwable path below re-enables it at once.
                    binding.sliderLayout.postDelayed({
                        setActionButtonsEnabled(true)
                    }, 150L)
                },
                { throwable ->

                    setActionButtonsEnabled(true)

                    val bitmapResult = Resource.error<Bitmap>(null, throwable)

                    binding.setMaskState(PortraitCropBitmapCreateViewState(bitmapResult))
                    binding.executePendingBindings()

                    context?.let {
                        Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            )

        disposables.addDisposable(disposable)
    }

    /**
     * Only refreshes the toolbar title state; onViewCreated calls it for the initial type and the
     * tab listener for each new selection.
     */
    fun applySegmentationType(type: PortraitSegmentationType) {
        binding.setPreviewState(PortraitToolbarTitleViewState(type))
        binding.executePendingBindings()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Order matters: the view models must exist before the selection view reads
        // portraitSelection and before any observer subscribes, and the segmentation subscription
        // is in place before setBitmap is called.
        initializeViewModels()
        initializePortraitSelectionView()
        observePortraitViewModel()
        observeSegmentationViewModel()

        // On first creation savedInstanceState is null, so the picture path argument is null and
        // only sourceBitmap is supplied.
        mainViewModel?.setBitmap(
            sourceBitmap,
            savedInstanceState?.getString("KEY_PICTURE_PATH"),
            maskBitmapFileKey
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_portrait_edit,
            container,
            false
        )

        // Focus on the root is what lets it receive the back key events handled in
        // scheduleKeyListenerAttach.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        scheduleKeyListenerAttach()

        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before onActivityCreated, so the listeners wired here reach imagePortraitViewModel
        // and mainViewModel only when they fire, after both exist.
        initializeTabListener()
        initializeOverlaySelectionView()
        initializeColorSelectionView()

        // Null resources give the save and crop indicators a neutral starting state before any
        // action runs.
        binding.setSelectionState(PortraitSaveViewState(null))
        binding.setMaskState(PortraitCropBitmapCreateViewState(null))

        binding.controllerView.setupInitialState(
            savedState.portraitSegmentationType,
            tabConfig
        )

        applySegmentationType(savedState.portraitSegmentationType)

        // Restores the key saved in onSaveInstanceState; a missing entry keeps the fresh timestamp
        // key.
        if (savedInstanceState != null) {
            maskBitmapFileKey = savedInstanceState.getString("KEY_MASK_BITMAP_FILE_KEY")
                ?: maskBitmapFileKey
        }

        binding.setControllerState(
            SegmentationLoadingViewState(null, null)
        )

        binding.sliderLayout.setOnClickListener { saveImage() }
        binding.redoButton.setOnClickListener { cropImage() }
        binding.closeButton.setOnClickListener {

            // Without a successful segmentation there is no mask file to edit, so the click is
            // ignored.
            if (segmentationResult == null) {
                // Segmentation is not complete yet
                return@setOnClickListener
            }

            val listener = editRequestListener ?: return@setOnClickListener

            // Fields from the previous edit session are carried over when present; otherwise the
            // request starts with BrushType.CLEAR, a brush percent of 0.3 and empty drawing and
            // redo lists.
            listener.invoke(
                MaskEditData(
                    MaskEditFragmentRequestData(
                        bitmapPath = mainViewModel?.picturePath,
                        maskPath = segmentationResult?.maskFilePath,
                        lastBrushType = maskEditResultData?.lastBrushType ?: BrushType.CLEAR,
                        brushPercent = maskEditResultData?.brushPercent ?: 0.3f,
                        currentDrawingDataList = maskEditResultData?.currentDrawingDataList ?: emptyList(),
                        currentRedoDrawingDataList = maskEditResultData?.currentRedoDrawingDataList ?: emptyList(),
                    ),
                    mainViewModel?.bitmap,
                    segmentationResult?.maskBitmap
                )
            )
        }
        // Only the unchanged branch sets saveFinished, so after a cancel reporting changes the
        // back key still reaches the cancel listener.
        binding.undoButton.setOnClickListener {
            if (!savedState.isSameAs(initialSavedState)) {
                cancelListener?.invoke(true)
            } else {
                saveFinished = true
                cancelListener?.invoke(false)
            }
        }
    }

    /**
     * Only the newest save reports back, because the previous subscription is disposed first.
     * Success and failure both set saveFinished, so later back presses pass through to the host.
     */
    private fun saveImage() {

        logSelectedPortrait()

        saveDisposable?.disposeIfNotDisposed()

        binding.setSelectionState(PortraitSaveViewState(Resource.loading(null)))
        binding.executePendingBindings()

        binding.bottomLayout.visible()

        val bitmapObservable = binding.overlayView.getResultBitmapObservable()

        saveDisposable = bitmapObservable

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bitmapResult ->

                    saveFinished = true

                    if (bitmapResult.isSuccess()) {
                        // The data is passed as is, even when a success Resource carries null.
                        saveResultListener?.invoke(
                            PortraitFragmentResultData(bitmapResult.data, null)
                        )
                    } else if (bitmapResult.isError()) {
                        errorListener?.invoke(bitmapResult.error)
                    }
                },
                { throwable ->
                    saveFinished = true
                    errorListener?.invoke(throwable)
                }
            )
    }

    private fun logSelectedPortrait() {

        // With no selection state this index falls back to 0, but currentSectionItem is then null
        // too, so the event carries "Unknown Portrait Id".
        val currentRowItemIndex = binding.controllerView
            .imagePortraitSelectionView
            .getSelectedItemViewState()?.lastSelected ?: 0

        val currentSectionItem = binding.controllerView
            .imagePortraitSelectionView
            .getSelectedItemViewState()?.viewState

        val selectedItem = currentSectionItem?.viewStateListPortrait?.getOrNull(currentRowItemIndex)
        val portraitId = selectedItem?.portraitDataModel?.portrait?.portraitId

        // Sends two events per save: the portrait id and the uniqueId of the color currently on
        // the overlay.
        EventBox.apply {
            sendEvent(
                PortraitEvents.portraitSaved(portraitId ?: "Unknown Portrait Id")
            )
            sendEvent(
                PortraitEvents.colorSaved(binding.overlayView.portraitColor.uniqueId)
            )
        }
    }

    /**
     * Only sliderLayout, the save trigger, is toggled; cropImage uses this to block saving while a
     * crop runs.
     */
    fun setActionButtonsEnabled(isEnabled: Boolean) {
        binding.sliderLayout.isClickable = isEnabled
        binding.sliderLayout.isEnabled = isEnabled
    }

    fun initializeColorSelectionView() {
        // Changing the color also changes savedState, so it counts as a change for the cancel
        // listener.
        binding.controllerView.colorSelectionView.onColorChanged = { mainColorItem ->

            EventBox.sendEvent(
                PortraitEvents.colorSelected(mainColorItem.uniqueId)
            )

            savedState.portraitColor = mainColorItem
            binding.overlayView.setMaskColor(mainColorItem)
        }
    }

    /**
     * Reads imagePortraitViewModel, so it is called from onActivityCreated after
     * initializeViewModels and not from onViewCreated.
     */
    fun initializePortraitSelectionView() {

        val imagePortraitSelectionView = binding.controllerView.imagePortraitSelectionView

        imagePortraitSelectionView.setItemViewConfiguration(imagePortraitViewModel.portraitSelection)
    }

    fun initializeOverlaySelectionView() {
        // The color selection is reset before the view model gets the new row and item.
        binding.controllerView.imagePortraitSelectionView.setItemSelectedListener { row, item ->
            binding.controllerView.colorSelectionView.resetSelection()
            imagePortraitViewModel.selectItem(
                selectedPosition = row,
                portraitItemViewState = item
            )
        }
    }

    /**
     * Set bitmap to be edited.
     */
    fun setSourceBitmap(bitmap: Bitmap?) {
        // Has no effect once onActivityCreated has already passed the bitmap on.
        sourceBitmap = bitmap
    }

    /**
     * Set cancel listener.
     */
    fun setCancelListener(listener: ((Boolean) -> Any?)?) {
        cancelListener = listener
    }

    /**
     * Sets crop rectangle on the overlay view once it is laid out.
     */
    fun setCropRect(croppedRect: RectF) {
        // Uses binding, so it must not be called before onCreateView; the crop is applied only
        // after the overlay has a layout.
        binding.overlayView.doOnLayout {
            binding.overlayView.setCropRect(croppedRect)
        }
    }

    /**
     * Set error listener.
     */
    fun setErrorListener(listener: ((Throwable) -> Any?)?) {
        errorListener = listener
    }

    /**
     * Set edited mask and related data.
     */
    fun setEditedMaskResult(maskEditFragmentResultData: MaskEditFragmentResultData) {

        // Stored for createMaskBitmap, the next edit request and onSaveInstanceState; binding must
        // already exist when this is called.
        maskEditResultData = maskEditFragmentResultData

        binding.overlayView.doOnLayout {
            binding.overlayView.setEditedMaskBitmap(maskEditFragmentResultData.bitmap)
        }
    }

    fun getCropListener(): ((RectF, Bitmap) -> Unit)? {
        return cropListener
    }

    fun setCropListener(listener: ((RectF, Bitmap) -> Unit)?) {
        cropListener = listener
    }

    /**
     * Set edit request listener
     */
    fun setEditRequestListener(listener: ((MaskEditData) -> Unit)?) {
        editRequestListener = listener
    }

    /**
     * Set save result listener.
     */
    fun setSaveResultListener(listener: ((PortraitFragmentResultData) -> Any?)?) {
        saveResultListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the parcelled state wins and a missing entry falls back to defaults; on
        // first creation the default instance receives the type passed to newInstance.
        savedState = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<ImagePortraitEditFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
                ?: ImagePortraitEditFragmentSavedState.createDefault()
        } else {
            savedState.apply {
                portraitSegmentationType =
                    arguments?.getSerializable("KEY_BUNDLE_TYPE") as
                        PortraitSegmentationType
            }
        }

        // Keeps the restored edit data only when the bundle holds some; its bitmap is null because
        // onSaveInstanceState strips it.
        if (savedInstanceState != null) {
            maskEditResultData =
                savedInstanceState.getParcelable<MaskEditFragmentResultData>("KEY_MASK_EDIT_RESULT_DATA")
                    ?: maskEditResultData
        }

        initialSavedState = ImagePortraitEditFragmentSavedState.createDefault()

        // Read from the arguments on every creation, since fragment arguments are kept across
        // recreation.
        tabConfig = arguments?.getSerializable("KEY_BUNDLE_TAB_CONFIG") as PortraitSegmentationTabConfig
    }

    /**
     * The picture path is read back in onActivityCreated and the mask key in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putString("KEY_PICTURE_PATH", mainViewModel?.picturePath)
            putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)
            putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
            // The bitmap is removed from the copy so no pixel data goes into the Bundle;
            // createMaskBitmap later reloads the mask from the stored filePath.
            putParcelable(
                "KEY_MASK_EDIT_RESULT_DATA",
                maskEditResultData?.copy(bitmap = null)
            )
        }

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        disposables.disposeIfNotDisposed()
        saveDisposable?.disposeIfNotDisposed()
        // A null token removes every pending key-listener runnable, so none can reach binding
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Both paths post with the same 300 ms delay, so quick toggles resolve in order: hide then
     * show leaves the listener attached, show then hide leaves it removed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            scheduleKeyListenerRemoval()
        } else {
            binding.root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
            scheduleKeyListenerAttach()
        }
    }
}
