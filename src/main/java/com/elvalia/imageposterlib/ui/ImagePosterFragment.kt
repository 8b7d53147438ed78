/*
 * Runs a poster-making screen: it takes a bitmap from the host, has SegmentationViewModel segment
 * it, lets the user pick poster items from PosterItemViewModel, and saves the composed poster as a
 * JPEG. The host sets the bitmap and callbacks first, and onActivityCreated then starts
 * segmentation, builds the poster view model from the segmentation loaders, subscribes to their
 * results and saves the source bitmap to disk once. Segmentation results, item load results and
 * edited masks all go to imagePosterView, waiting for its layout when needed. The picture path,
 * mask key, selection and mask-edit data are kept in the instance state so a recreated fragment
 * can reload its state from disk.
 */
package com.elvalia.imageposterlib.ui

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.elvalia.adlib.AdManager
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment
import com.elvalia.imageposterlib.R
import com.elvalia.imageposterlib.databinding.FragmentImagePosterBinding
import com.elvalia.imageposterlib.onboarding.OnBoardType
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import java.io.File
import java.io.FileOutputStream
import app.result.Resource
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import rxutils.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import extensions.runIfNull
import mediascan.MediaScanner as GalleryScanner
import app.media.uri.UriPathResolver
import buffer.ViewBindingDelegate

/**
 * The host has to call setInitialBitmap before onActivityCreated on first creation; if no usable
 * bitmap is there by then, segmentation is not started and the error callback gets an
 * IllegalArgumentException.
 */
class ImagePosterFragment : Fragment() {

    /**
     * The request-data key is read from the fragment arguments; all the other keys are written to
     * and read from the saved instance state.
     */
    companion object {
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"

        /**
         * A null deep link stores null under the request key, so requestData stays null unless a
         * restored saved state replaces it.
         */
        fun newInstance(data: DeepLinkResult.PosterDeepLinkData?): ImagePosterFragment {

            val requestData = data?.let {
                ImagePosterRequestData(it.itemId)
            }

            return ImagePosterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_BUNDLE_REQUEST_DATA, requestData)
                }
            }
        }
    }

    /**
     * Callbacks are plain fields and are not written to the instance state, so the host has to set
     * them again after the fragment is recreated.
     */
    private var onImageSavedCallback: ((ImagePosterResultData) -> Unit)? = null

    private var onPosterClickCallback: ((String) -> Unit)? = null

    private var onRewardCallback: (() -> Unit)? = null

    private var onErrorCallback: ((Throwable?) -> Unit)? = null

    /**
     * Created in onActivityCreated just before the initial save; while it is null,
     * saveInitialBitmapToFile does nothing.
     */
    private var bitmapFileSaver: BitmapSaver? = null

    /**
     * Handler() binds to the looper of the constructing thread; it only delays the rewarded result
     * dialog and is cleared in onDestroyView.
     */
    private val handler: Handler = Handler()

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Disk path of the source bitmap once saveInitialBitmapToFile succeeds; it is restored from
     * the bundle to decode the bitmap again and is passed to the mask editor as the source path.
     */
    private var picturePath: String? = null

    private var bitmap: Bitmap? = null
    /**
     * Only ever set to a Success result; the mask edit button does nothing while it is null.
     */
    private var segmentationResult: SegmentationResult.Success? = null

    private var requestData: ImagePosterRequestData? = null

    private var onMaskEditCallback: ((MaskEditData) -> Unit)? = null
    /**
     * Last result returned by the mask editor; its drawing lists and brush settings seed the next
     * edit and its filePath lets loadMaskBitmap reload the edited mask.
     */
    private var maskData: MaskEditFragmentResultData? = null

    private var segmentationViewModel: SegmentationViewModel? = null
    private var posterViewModel: PosterItemViewModel? = null

    private val binding by ViewBindingDelegate<ImagePosterFragment, FragmentImagePosterBinding>(R.layout.fragment_image_poster)

    /**
     * Tracks the selected item id; it is parcelled on save and turned back into requestData on
     * restore.
     */
    private var savedState: ImagePosterFragmentSavedState =
        ImagePosterFragmentSavedState()

    /**
     * Key passed to processBitmap, for example "mask_" followed by the current milliseconds;
     * restoring it keeps a recreated fragment on the same key instead of a new timestamp.
     */
    private var maskBitmapFileKey: String =
        "mask_" + System.currentTimeMillis()


    /////////////////////// Lifecycle ///////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters below: the arguments set requestData first, and a restored saved state
        // then overrides it.
        super.onCreate(savedInstanceState)

        // retrieve mask bitmap file key
        savedInstanceState?.apply {
            getString(KEY_MASK_BITMAP_FILE_KEY)?.let {
                maskBitmapFileKey = it
            }
        }

        requestData = arguments?.let {
            // Null when the fragment was built from a null deep link.
            it.getParcelable(KEY_BUNDLE_REQUEST_DATA)
        }

        // mask editing result data
        savedInstanceState?.apply {
            // Restored without its bitmap, since onSaveInstanceState drops it; the mask pixels
            // come back later through loadMaskBitmap.
            getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)?.let {
                maskData = it
            }
        }

        // restore saved state
        savedInstanceState?.apply {
            getParcelable<ImagePosterFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)?.let {
                savedState = it

                // restore request data from the saved state
                requestData = savedState.toRequestData()

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empty view states are bound up front so the layout has non-null values before any
        // segmentation or selection arrives; executePendingBindings applies them at once.
        binding.segmentationLoadingViewState = SegmentationLoadingViewState.empty()
        binding.viewState = ToolbarViewState(selectedItem = null, isRewardedAdWatched = false)
        binding.resource = ImagePosterSaveViewState(null)
        binding.executePendingBindings()


        binding.saveButton.setOnClickListener {
            onSaveClicked()
        }

        binding.adButton.setOnClickListener {
            showRewardedAd()
        }

        binding.posterIdButton.setOnClickListener {
            // When nothing is selected yet, the host receives the literal "unknown_poster" instead
            // of an item id.
            onPosterClickCallback?.invoke(binding.viewState?.selectedItem?.itemId ?: "unknown_poster")
        }

        binding.retryButton.setOnClickListener {
            onRewardCallback?.invoke()
        }

        // Clicks reach the view model only after onActivityCreated has created it; before that the
        // safe call drops them.
        binding.itemSelectionView.addItemClickedListener { position, itemViewState ->
            posterViewModel?.selectItem(
                position,
                itemViewState
            )
        }

        binding.maskEditButton.setOnClickListener {

            // Mask editing is ignored until a successful segmentation has been stored.
            segmentationResult ?: return@setOnClickListener
            // With no earlier edit the editor opens with the CLEAR brush at 0.3 and empty drawing
            // and redo lists; otherwise it resumes from the last edit's brush and history.
            onMaskEditCallback?.invoke(
                MaskEditData(
                    maskEditFragmentRequestData = MaskEditFragmentRequestData(
                        picturePath,
                        segmentationResult?.maskFilePath,
                        maskData?.lastBrushType ?: BrushType.CLEAR,
                        maskData?.brushPercent ?: 0.3f,
                        maskData?.currentDrawingDataList ?: emptyList(),
                        maskData?.currentRedoDrawingDataList ?: emptyList()
                    ),
                    sourceBitmap = bitmap,
                    segmentedBitmap = segmentationResult?.maskBitmap
                )
            )

        }

        // The bitmap itself is not in the bundle, so after recreation it is decoded again from
        // picturePath; this runs before onActivityCreated, which then segments the decoded bitmap,
        // and a failed decode leads to the error callback there.
        savedInstanceState?.apply {
            picturePath = getString(KEY_PICTURE_PATH)
            picturePath?.let { filePath ->
                bitmap = BitmapFactory.decodeFile(filePath)
            }
        }
    }

    /**
     * Everything here is read back in onCreate or onViewCreated on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putString(KEY_PICTURE_PATH, picturePath)
            putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileKey)
            putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
            // The mask bitmap is nulled so its pixels are not parcelled; filePath stays and is
            // used to reload the mask.
            putParcelable(
                KEY_MASK_EDIT_RESULT_DATA, maskData?.copy(
                    bitmap = null
                )
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.apply {

            // Scoped to this fragment, so the same view model, and any segmentation it holds, is
            // returned after a configuration change.
            segmentationViewModel = ViewModelProvider(
                this@ImagePosterFragment,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(SegmentationViewModel::class.java)

            val currentBitmap = bitmap

            // A recycled bitmap counts as missing, because its pixels can no longer be read.
            if (currentBitmap != null && !currentBitmap.isRecycled) {
                segmentationViewModel?.processBitmap(
                    currentBitmap,
                    maskBitmapFileKey
                )
            } else {
                val illegalArgException = IllegalArgumentException(
                    "Given bitmap is null!!"
                )
                onErrorCallback?.invoke(illegalArgException)
            }


            segmentationViewModel?.let {
                // Created only when the segmentation view model exists, and it shares that model's
                // segmentation and GPU image loaders so poster items are built from the same
                // segmentation.
                posterViewModel = ViewModelProvider(
                    this@ImagePosterFragment,
                    PosterItemViewModelFactory(
                        it.segmentationLoader,
                        it.gpuImageLoader,
                        requestData,
                        application
                    )
                ).get(PosterItemViewModel::class.java)

                // Every emitted result updates the loading indicator; only Success results are
                // also stored and drawn.
                disposables.addDisposable(
                    it.segmentationLoader.getResultObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { segmentationLoaderResult ->

                            if (segmentationLoaderResult is SegmentationResult.Success) {

                                segmentationResult = segmentationLoaderResult
                                // An edited mask saved on disk takes priority over the mask from
                                // segmentation, so a restored fragment shows the user's edit; it
                                // is written into segmentedBitmap before the result goes to the
                                // view.
                                val maskBitmap = loadMaskBitmap()
                                    ?: segmentationResult?.maskBitmap
                                segmentationResult?.segmentedBitmap = maskBitmap
                                binding.imagePosterView.apply {
                                    // A view that is laid out with no layout pending can take the
                                    // result now; otherwise it is delivered on the next layout
                                    // pass.
                                    if (isLaidOut && !isLayoutRequested) {
                                        binding.imagePosterView.setCompletedSegmentationResult(
                                            segmentationResult
                                        )
                                    } else {
                                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                            override fun onLayoutChange(
                                                view: View,
                                                left: Int,
                                                top: Int,
                                                right: Int,
                                                bottom: Int,
                                                oldLeft: Int,
                                                oldTop: Int,
                                                oldRight: Int,
                                                oldBottom: Int
                                            ) {
                                                // Removing the listener first makes it fire only
                                                // once, so later layouts do not send the result
                                                // again.
                                                view.removeOnLayoutChangeListener(this)
                                                binding.imagePosterView.setCompletedSegmentationResult(
                                                    segmentationResult
                                                )
                                            }
                                        })
                                    }
                                }
                            }

                            binding.segmentationLoadingViewState =
                                SegmentationLoadingViewState(segmentationLoaderResult)
                            binding.executePendingBindings()
                        }
                )
            }

        }

        // Uses posterViewModel with !!, so it has to run after the block above has created that
        // view model.
        observeMaskViewModel()

        activity?.apply {
            bitmapFileSaver = BitmapSaver(applicationContext)
        }

        // Only on first creation; after recreation picturePath already comes from the bundle and
        // the bitmap is decoded from it.
        savedInstanceState.runIfNull {
            saveInitialBitmapToFile()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from the binding delegate, which inflates fragment_image_poster; the
        // inflater and container are not used.
        return binding.root
    }

    override fun onDestroyView() {
        // Drops a pending rewarded dialog and all subscriptions, so no callback touches bindings
        // of a destroyed view.
        handler.removeCallbacksAndMessages(null)
        disposables.clear()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, the root takes focus in touch mode.
        if (!hidden) {
            with(binding.root) {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }


    /////////////////////// Lifecycle End ///////////////////////



    /////////////////////// Public APIs ///////////////////////


    fun setInitialBitmap(bitmap: Bitmap?) {
        // Used for segmentation and the initial save only on first creation; after recreation
        // onViewCreated replaces it with the bitmap decoded from picturePath.
        this.bitmap = bitmap
    }


    fun setOnImageSavedCallback(callback: ((ImagePosterResultData) -> Unit)?) {
        onImageSavedCallback = callback
    }

    fun setOnPosterClickCallback(callback: ((String) -> Unit)?) {
        onPosterClickCallback = callback
    }

    fun setOnErrorCallback(callback: ((Throwable?) -> Unit)?) {
        onErrorCallback = callback
    }

    fun setRewardCallback(listener: (() -> Unit)?) {
        onRewardCallback = listener
    }

    fun setOnMaskEditCallback(callback: ((MaskEditData) -> Unit)?) {
        onMaskEditCallback = callback
    }

    /////////////////////// Public APIs End ///////////////////////



    /////////////////////// Mask Editing ///////////////////////

    private fun loadMaskBitmap(): Bitmap? {

        // With no edited mask file there is nothing to load, and the caller falls back to the
        // segmentation mask.
        maskData?.filePath ?: return null

        val options = BitmapFactory.Options()
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a missing
        // or unreadable file leaves them at 0 and the method returns null.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(maskData?.filePath, options)
        val finalWidth = options.outWidth
        val finalHeight = options.outHeight

        if (finalWidth == 0 || finalHeight == 0) return null

        // ALPHA_8 keeps one byte per pixel, enough for a single-channel mask of the file's size.
        val maskLoadBitmap = Bitmap.createBitmap(
            finalWidth,
            finalHeight,
            Bitmap.Config.ALPHA_8
        )

        // load bitmap to maskBitmap
        maskLoadBitmap.apply {
            // The empty bitmap is handed to OpenCVLib together with the file path, and the same
            // object is returned.
            OpenCVLib.readBitmapFromFile(
                maskData?.filePath,
                this
            )
        }


        return maskLoadBitmap
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop with the view and are added
     * again each time onActivityCreated runs.
     */
    fun observeMaskViewModel() {

        posterViewModel!!.let {
            with(it) {
                getViewStateLiveData().observe(viewLifecycleOwner,
                    { viewState ->
                        binding.itemSelectionView.updateViewState(viewState)
                    }
                )

                // Copying the existing toolbar state keeps isRewardedAdWatched when only the
                // selected item changes; it is false only when no state was bound yet.
                getSelectionLiveData().observe(viewLifecycleOwner,
                    { state ->

                        binding.itemSelectionView.handleSelectedItemChanged(state)
                        val viewState = binding.viewState
                        if (viewState != null) {
                            binding.viewState = viewState.copy(
                                selectedItem = state?.getCurrentItem()?.item
                            )
                            binding.executePendingBindings()
                            // Called after executePendingBindings so the loading view's visibility
                            // is already updated when the animation check runs.
                            startPosterAnimation()
                        } else {
                            binding.viewState = ToolbarViewState(
                                selectedItem = state?.getCurrentItem()?.item,
                                isRewardedAdWatched = false
                            )
                            binding.executePendingBindings()
                            startPosterAnimation()
                        }
                    }
                )
                getItemSelectedLiveData().observe(viewLifecycleOwner,
                    { itemViewStateHolder ->

                        savedState.changeItemSelection(itemViewStateHolder.itemViewState.item.itemId)
                        ImagePosterAnalytics.logSelected(
                            savedState.getItemIndex()
                        )

                        // Same layout wait as for segmentation: the item result is set now if the
                        // view is laid out, otherwise once on the next layout.
                        binding.imagePosterView.apply {

                            if (isLaidOut && !isLayoutRequested) {
                                binding.imagePosterView.setItemLoadResult(
                                    itemViewStateHolder.itemViewState.loadResult
                                )
                            } else {
                                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        view: View,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        view.removeOnLayoutChangeListener(this)
                                        binding.imagePosterView.setItemLoadResult(
                                            itemViewStateHolder.itemViewState.loadResult
                                        )

                                    }
                                })
                            }
                        }

                        // The onboarding view is shown after every item selection.
                        binding.onBoardView.show(OnBoardType.IMAGE_POSTER)
                    }
                )
            }
        }
    }

    /**
     * Storing the result lets the next mask edit resume from it and lets loadMaskBitmap reload the
     * mask after recreation.
     */
    fun setEditedMask(maskEditFragmentResultData: MaskEditFragmentResultData) {
        maskData = maskEditFragmentResultData
        binding.imagePosterView.apply {
            if (isLaidOut && !isLayoutRequested) {
                binding.imagePosterView.setEditedSegmentedBitmap(
                    maskEditFragmentResultData.bitmap
                )
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        binding.imagePosterView.setEditedSegmentedBitmap(
                            maskEditFragmentResultData.bitmap
                        )

                    }
                })
            }
        }
    }

    /////////////////////// Mask Editing End ///////////////////////



    /////////////////////// Save & Load & Save Initial Bitmap ///////////////////////

    private fun onSaveClicked() {
        // The loading state is bound at once so the UI shows progress before any save work starts.
        binding.resource = ImagePosterSaveViewState(Resource.loading(null))
        binding.executePendingBindings()

        // The result bitmap arrives as one Resource and is turned into a Resource of the saved
        // File; a success with no file becomes an error with the message "savedFile is null".
        val saveFileDisposable = binding.imagePosterView.getResultBitmapObservable()
            .flatMapObservable {

                if (it.isSuccess()) {
                    val savedFile = saveBitmapToFile(it.data!!)

                    if (savedFile == null) {
                        Observable.just(
                            Resource.error<File>(
                                null,
                                Throwable("savedFile is null")
                            )
                        )
                    } else {
                        Observable.just(Resource.success(savedFile))
                    }
                } else {
                    // An error from the view is passed on with its own throwable.
                    Observable.just(Resource.error<File>(null, it.error!!))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->

                binding.resource = ImagePosterSaveViewState(result)

                binding.executePendingBindings()

                // On success the save is logged, the file is handed to the media scanner and the
                // host gets its absolute path; an error result goes to the error callback.
                if (result.isSuccess() && result.data != null) {

                    notifyPosterChanged()

                    activity?.let { activity ->
                        GalleryScanner(
                            activity.applicationContext,
                            result.data!!
                        )
                    }

                    onImageSavedCallback?.invoke(
                        ImagePosterResultData(result.data!!.absolutePath)
                    )
                } else {
                    if (result.isError()) {
                        onErrorCallback?.invoke(result.error)
                    }
                }


            }, { throwable ->
                binding.resource = ImagePosterSaveViewState(null)
                binding.executePendingBindings()
                onErrorCallback?.invoke(throwable)
            })

        disposables.addDisposable(saveFileDisposable)
    }

    /**
     * Returns the written JPEG file, or null when there is no context, no MediaStore uri or
     * stream, or the uri cannot be resolved to a path.
     */
    private fun saveBitmapToFile(outputBitmap: Bitmap): File? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")

            val file = getContext()?.run {
                // Below Android Q the file is written straight to external storage under
                // R.string.directory and named after the current milliseconds, for example
                // 1700000000000.jpg.
                File(
                    "${Environment.getExternalStorageDirectory().absolutePath}${
                        getString(R.string.directory)
                    }${System.currentTimeMillis()}.jpg"
                )
            }

            file?.let {

                // Missing parent folders are created before the stream is opened.
                file.parentFile?.mkdirs()
                val outputStream = FileOutputStream(file)
                // Quality 100 gives the largest, least-compressed JPEG.
                outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()

                return file
            }

            return null
        } else {
            getContext()?.apply {
                // From Android Q the image is inserted into MediaStore under Pictures and its
                // bytes are written through the content resolver.
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                val uri: Uri? =
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                uri?.let {
                    val outputStream = contentResolver.openOutputStream(uri)
                    outputStream?.let {
                        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                        outputStream.close()

                        // The MediaStore uri is turned back into a file path so callers get a File
                        // in both branches.
                        val absolutePath = UriPathResolver.getPathFromUri(
                            this,
                            uri
                        )

                        if (absolutePath != null) {
                            return File(absolutePath)
                        }
                    }
                }
                // This return leaves the whole method, so the null after the block is reached only
                // when there is no context.
                return null
            }
            null
        }
    }

    private fun saveInitialBitmapToFile() {
        // Nothing happens if the saver was not created; the "bitmap ?: return" exits the whole
        // method when there is no bitmap.
        bitmapFileSaver?.let { saver ->
            disposables.addDisposable(
                saver.saveBitmap(
                    BitmapSaveRequest(
                        bitmap ?: return,
                        ImageFileExtension.JPG,
                        R.string.directory
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            if (result.isSuccess()) {
                                // Failures are ignored, so picturePath stays null and mask editing
                                // gets a null source path.
                                picturePath = result.data?.savedPath
                            }
                        },
                        {}
                    )
            )
        }

    }

    private fun notifyPosterChanged() {
        // Logs the item selected at save time, as read from the poster view model.
        ImagePosterAnalytics.logSaved(posterViewModel?.getSelectedItemId())
    }

    /////////////////////// Save & Load End ///////////////////////



    /////////////////////// Start Poster Animation ///////////////////////

    private fun startPosterAnimation() {

        // The animation starts only while the loading image is visible and its drawable is an
        // AnimatedVectorDrawable.
        if (binding.imagePosterLoading.isVisible) {
            val drawable = binding.imagePosterLoading.drawable
            if (drawable is AnimatedVectorDrawable) {
                drawable.start()
            }
        }
    }

    /////////////////////// Start Poster Animation End ///////////////////////



    /////////////////////// Rewarded Ad ///////////////////////

    // Rebinds an unchanged copy of the toolbar view state
    fun refreshViewState() {
        // executePendingBindings makes the new copy take effect at once instead of on the next
        // frame.
        binding.viewState = binding.viewState?.copy()
        binding.executePendingBindings()
    }

    /**
     * Does nothing when the fragment has no activity; the reward callback and the dismissal
     * callback go to the AdManager together.
     */
    private fun showRewardedAd() {
        with(binding) {
            activity?.let {
                AdManager.showRewardedAd(
                    it,
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {

                            // A fresh copy of the toolbar state rebinds it after the ad closes.
                            viewState = viewState?.copy()

                            executePendingBindings()

                            super.onAdDismissedFullScreenContent()
                            // Any earlier pending dialog is dropped, so each dismissal posts at
                            // most one result dialog.
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed({

                                // The dialog is shown 200 ms later, and only if the fragment is
                                // still attached, since it may have gone away during the delay.
                                if (getActivity() != null && isAdded && !isDetached) {
                                    RewardedResultDialogFragment.newInstance(viewState?.isRewardedAdWatched)
                                        .show(
                                            childFragmentManager,
                                            "RewardedResultDialogFragment"
                                        )

                                }
                            }, 200)

                        }
                    },
                    { rewardItem ->
                        onRewardEarned(rewardItem)
                    }
                )
            }
        }
    }

    private fun onRewardEarned(rewardItem: RewardItem) {
        // Keeps the selected item and sets the watched flag, or builds a new state when none was
        // bound yet.
        binding.viewState = binding.viewState?.copy(isRewardedAdWatched = true)
            ?: ToolbarViewState(selectedItem = null, isRewardedAdWatched = true)
        binding.executePendingBindings()
    }

    /////////////////////// Rewarded Ad End ///////////////////////
}
