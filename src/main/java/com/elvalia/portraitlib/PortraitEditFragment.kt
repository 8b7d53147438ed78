/*
 * Runs the portrait editing screen. onCreate settles the segmentation type and tab config,
 * onCreateView inflates the data-bound layout, and onViewCreated attaches the button and selection
 * listeners. onActivityCreated then builds two view models, links their LiveData events to the
 * controller views, and receives segmentation results on the main thread. onSaveInstanceState
 * writes the picture path, mask key, state and mask edit result under the keys that the restore
 * code reads back. onDestroy releases the Rx subscriptions and any focus or clearing tasks still
 * pending on the handler.
 */
package com.elvalia.portraitlib

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.photoeditorlib.main.EditorResultCallback
import com.elvalia.photoeditorlib.main.ImageLoadCallback
import com.telriro.ads.fullscreen.interstitial.l_2
import app.databinding.PortraitBinding
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import app.lambdas.MaskResult
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModel
import portrait.viewmodel.PortraitViewModelFactory

class PortraitEditFragment : Fragment(), l_2 {

    /**
     * Binding
     */
    lateinit var binding: PortraitBinding

    /**
     * Bitmap to edit
     */
    var bitmap: Bitmap? = null

    internal var photoEditor: ImageLoadCallback? = null

    var editorState: ((Throwable) -> Any?)? = null
    var editorHelper: ((Boolean) -> Any?)? = null

    /**
     * View models
     */
    internal var portraitViewModel: PortraitMainViewModel? = null
    lateinit var imagePortraitViewModel: ImagePortraitViewModel

    /**
     * Disposables
     */
    val disposables = CompositeDisposable()
    var viewModelDisposable: ConsumerSingleObserver<*>? =
        null

    /**
     * Runs the 300 ms delayed focus requests and the delayed clearing of cropController; onDestroy
     * removes everything still queued on it.
     */
    val handler = Handler()

    /**
     * Passed to setBitmap as the storage key for the mask. The timestamp gives each new photo its
     * own key, and onViewCreated replaces it with a key saved in the bundle.
     */
    var maskBitmapFileKey: String =
        "mask_" + System.currentTimeMillis()

    /**
     * Default state, used until onCreate either restores it from the bundle or sets its type from
     * the arguments.
     */
    var savedState =
        ImagePortraitEditFragmentSavedState(
            "Portrait1",
            PortraitSegmentationType.PORTRAIT_OVERLAY,
            null
        )

    var defaultSavedState: ImagePortraitEditFragmentSavedState? = null

    /**
     * Holds two tabs until onCreate replaces it with the config from the arguments.
     */
    var tabConfig =
        PortraitSegmentationTabConfig(
            listOf(
                PortraitSegmentationType.PORTRAIT_OVERLAY,
                PortraitSegmentationType.PORTRAIT_COLOR
            )
        )

    var pendingCallback: MaskResult.Success? = null

    var hasPendingState: Boolean = false
    /**
     * Restored in onCreate and written back as a copy in onSaveInstanceState.
     */
    var maskEditResult: MaskEditFragmentResultData? = null

    /**
     * Set to null 300 ms after this fragment is hidden.
     */
    var cropController: ((Bitmap?) -> Unit)? = null
    /**
     * Invoked by the undoButton click with the overlay's crop rectangle and the current bitmap;
     * nothing happens while it is null.
     */
    var cropRequestCallback: CropFragmentLauncher? = null

    /**
     * Changes only sliderLayout; the other buttons keep their state.
     */
    fun setButtonEnabled(isEnabled: Boolean) {
        binding.sliderLayout.isClickable = isEnabled
        binding.sliderLayout.isEnabled = isEnabled
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The main view model is built first because the second view model's factory needs its
        // segmentation loader. By this point, onCreate has already settled savedState's type.
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[PortraitMainViewModel::class.java].apply {
            setSegmentationType(savedState.portraitSegmentationType)
            portraitViewModel = this
        }

        imagePortraitViewModel =
            ViewModelProvider(
                this,
                PortraitViewModelFactory(
                    portraitViewModel!!.getSegmentationLoader(),
                    savedState,
                    requireActivity().application
                )
            )[ImagePortraitViewModel::class.java]

        binding.controllerView.imagePortraitSelectionView.setItemViewConfiguration(
            imagePortraitViewModel.portraitSelection
        )

        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed rather
        // than when the fragment is.
        imagePortraitViewModel.portraitStates.observe(viewLifecycleOwner) { viewState ->
            binding.controllerView.imagePortraitSelectionView.setViewState(viewState)
        }

        // A selection forwards the colour, switches the toolbar title to PORTRAIT_COLOR and marks
        // the colour in the colour view. A plain click, below, only forwards the colour.
        imagePortraitViewModel.itemSelectionEvents.observe(viewLifecycleOwner) { colorCode ->
            portraitViewModel?.onItemSelected(colorCode)
            updateSegmentationType(PortraitSegmentationType.PORTRAIT_COLOR)
            binding.controllerView.colorSelectionView.setSelectedColor(colorCode)
        }

        imagePortraitViewModel.itemClickEvents.observe(viewLifecycleOwner) { colorCode ->
            portraitViewModel?.onItemSelected(colorCode)
        }

        // Each result replaces the controller state, and executePendingBindings applies it at once
        // instead of on the next frame.
        val observer = LambdaObserver<SegmentationResult>({ result ->
            binding.setControllerState(SegmentationLoadingViewState(result, null))
            binding.executePendingBindings()
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        portraitViewModel!!.getSegmentationLoader().getResultObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // The observer is itself a Disposable, so onDestroy's disposables.dispose() ends this
        // subscription.
        disposables.add(observer)

        // On first creation there is no bundle, so the path is null. maskBitmapFileKey already
        // holds any restored key, because onViewCreated runs before onActivityCreated.
        portraitViewModel?.setBitmap(
            bitmap,
            savedInstanceState?.getString("KEY_PICTURE_PATH"),
            maskBitmapFileKey
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation, the state comes from the bundle, or falls back to the default values if
        // it is missing there.
        if (savedInstanceState != null) {
            val state =
                savedInstanceState.getParcelable<ImagePortraitEditFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
            savedState = state ?: ImagePortraitEditFragmentSavedState(
                "Portrait1",
                PortraitSegmentationType.PORTRAIT_OVERLAY,
                null
            )
        } else {
            // On first creation, the arguments must carry KEY_BUNDLE_TYPE, because a null value
            // fails the non-null cast.
            savedState.portraitSegmentationType =
                arguments?.getSerializable(
                    "KEY_BUNDLE_TYPE"
                ) as PortraitSegmentationType
        }

        //get restored mask result data
        savedInstanceState?.getParcelable<MaskEditFragmentResultData>("KEY_MASK_EDIT_RESULT_DATA")
            ?.apply {
                maskEditResult = this
            }

        defaultSavedState =
            ImagePortraitEditFragmentSavedState(
                "Portrait1",
                PortraitSegmentationType.PORTRAIT_OVERLAY,
                null
            )

        // Read from the arguments on every creation, including recreation, under the same non-null
        // cast rule.
        tabConfig =
            arguments?.getSerializable("KEY_BUNDLE_TAB_CONFIG") as PortraitSegmentationTabConfig
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_portrait_edit,
            container,
            false
        )

        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        // The focus request is repeated 300 ms later; onDestroy removes it if it is still pending.
        handler.postDelayed({
            binding.root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }, 300)

        return binding.root
    }

    override fun onDestroy() {
        disposables.dispose()
        viewModelDisposable?.dispose()
        // A null token removes all pending callbacks and messages on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The clearing task is not cancelled when the fragment is shown again, so a hide followed
        // by a show within 300 ms still leaves cropController null.
        if (hidden) {
            handler.postDelayed({
                cropController = null
            }, 300)
        } else {
            binding.root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }

            handler.postDelayed({
                binding.root.apply {
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }, 300)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null when the view model has not been created yet.
        outState.putString(
            "KEY_PICTURE_PATH",
            portraitViewModel?.picturePath
        )
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)

        // Stored as a copy; null is written when there is no result
        outState.putParcelable(
            "KEY_MASK_EDIT_RESULT_DATA",
            maskEditResult?.copy()
        )
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.controllerView.segmentationTypeSelectedListener =
            SegmentationTypeHandler(
                this
            )
        // A reselected tab only updates the toolbar title; it does not reach the view model.
        binding.controllerView.segmentationTypeReselectedListener = { segmentationType, _ ->
            updateSegmentationType(segmentationType)
        }
        binding.controllerView.imagePortraitSelectionView.setItemSelectedListener(
            ColorItemSelectListener(
                this
            )
        )
        binding.controllerView.colorSelectionView.onColorChanged = {
            portraitViewModel?.onItemSelected(it)
        }
        // Initial empty states, set before any segmentation result arrives.
        binding.setSelectionState(PortraitSaveViewState(null))
        binding.setMaskState(PortraitCropBitmapCreateViewState(null))
        binding.controllerView.setupInitialState(savedState.portraitSegmentationType, tabConfig)
        updateSegmentationType(savedState.portraitSegmentationType)
        // Restores the key saved in onSaveInstanceState, so masks saved under the earlier key stay
        // reachable after recreation.
        savedInstanceState?.getString("KEY_MASK_BITMAP_FILE_KEY")?.let {
            maskBitmapFileKey = it
        }
        // Both values stay null until the subscription in onActivityCreated delivers a result.
        binding.setControllerState(SegmentationLoadingViewState(null, null))

        // sliderLayout applies the redo key, redoButton the undo key and closeButton the base key.
        // Each does nothing while the key or the mask controller is null.
        binding.sliderLayout.setOnClickListener {
            portraitViewModel?.maskMapUndoRedoData?.redoMapFileKey?.let {
                portraitViewModel?.maskViewController?.applyRedoUndo(it)
            }
        }
        binding.redoButton.setOnClickListener {
            portraitViewModel?.maskMapUndoRedoData?.undoMapFileKey?.let {
                portraitViewModel?.maskViewController?.applyRedoUndo(it)
            }
        }
        binding.closeButton.setOnClickListener {
            portraitViewModel?.maskMapUndoRedoData?.baseMapFileKey?.let {
                portraitViewModel?.maskViewController?.applyRedoUndo(it)
            }
        }
        binding.undoButton.setOnClickListener {
            // undoButton opens the crop screen with the overlay's current crop rectangle and
            // bitmap.
            cropRequestCallback?.invoke(binding.overlayView.cropRect, bitmap)
        }
    }

    /**
     * The photo to edit is replaced (by the crop screen's result): it is cut out anew under a new
     * mask key, since the masks saved under the old key belong to the old photo.
     */
    fun updatePortraitBitmap(newBitmap: Bitmap?) {
        bitmap = newBitmap
        maskBitmapFileKey = "mask_" + System.currentTimeMillis()
        portraitViewModel?.setBitmap(newBitmap, null, maskBitmapFileKey)
    }

    /**
     * Updates only the toolbar title binding; the view model's segmentation type is left
     * unchanged.
     */
    fun updateSegmentationType(segmentationType: PortraitSegmentationType) {
        binding.previewState = PortraitToolbarTitleViewState(segmentationType)
        binding.executePendingBindings()
    }
}
