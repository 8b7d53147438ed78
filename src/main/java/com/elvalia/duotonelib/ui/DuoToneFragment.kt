/*
 * Shows a photo with a duo-tone effect, a row of effect items to pick from, a button that opens
 * the mask editor and a button that saves the result. onCreate reads the request from the
 * arguments and, after recreation, puts back the mask file key, the last mask edit, the last item
 * id and the cached photo path, so it must run before onActivityCreated builds the view models
 * from that request. onActivityCreated starts the mask load in the main view model and builds the
 * item view model on the same mask processor. Its LiveData and the processor's result stream then
 * drive the selection row, the preview and the data-bound progress. The host activity receives
 * events through the four listener properties.
 */
package com.elvalia.duotonelib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.column.LambdaDispatcher
import app.result.Resource
import buffer.ViewBindingDelegate
import com.elvalia.android_core.bitmapsave.common.FileExtension
import com.elvalia.android_core.bitmapsave.external.ExternalBitmapSaver
import com.elvalia.duotonelib.R
import app.duotone.binding.DuoToneBindingBase as FragmentDuoToneBinding
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.hdr2.MaskResult

class DuoToneFragment : Fragment() {

    /**
     * Bundle keys: the first reads the request from the arguments, the others carry state across
     * recreation.
     */
    companion object {
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"

        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_LAST_LOADED_ITEM_ID = "KEY_LAST_LOADED_ITEM_ID"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
    }

    /**
     * onCreateView returns this binding's root, so the screen's layout comes only from this
     * delegate.
     */
    val binding by ViewBindingDelegate<DuoToneFragment, FragmentDuoToneBinding>(R.layout.fragment_duo_tone)

    private val compositeDisposable = CompositeDisposable()

    /**
     * Null until onActivityCreated, which is why the code after that point uses !! on it.
     */
    private var mainViewModel: DuoToneMainViewModel? = null

    /**
     * Null before onActivityCreated, so an item click that comes earlier does nothing because of
     * the safe call below.
     */
    internal var viewModel: DuoToneViewModel? = null

    /**
     * Each listener is called with a safe call, so an event is dropped when the host has not set
     * it.
     */
    var resultListener: ((DuoToneResultData) -> Unit)? = null

    var errorListener: ((Throwable) -> Unit)? = null

    var saveListener: (() -> Unit)? = null

    var maskEditListener: ((MaskEditData) -> Unit)? = null

    private var requestData: DuoToneRequestData? = null

    /**
     * Built once per instance from the current time, for example "mask_" followed by the epoch
     * millis. onCreate restores it after recreation, so the mask load gets the same key again.
     */
    private var maskBitmapFileName: String = "mask_" + System.currentTimeMillis()

    /**
     * Read when the editor opens and when a mask arrives. It is saved with the state, so a
     * recreated screen keeps the user's mask.
     */
    var maskEditResult: MaskEditFragmentResultData? = null

    /**
     * Null until the first successful mask result, and while null the edit button does nothing.
     */
    private var hdrResult: MaskResult.Success? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing request makes onActivityCreated set the Error state instead of loading.
        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)

        // Null on first creation, so restoring only happens when the fragment is recreated.
        savedInstanceState?.run {
            getString(KEY_MASK_BITMAP_FILE_KEY)?.let {
                maskBitmapFileName = it
            }

            getParcelable<MaskEditFragmentResultData?>(KEY_MASK_EDIT_RESULT_DATA)?.let {
                maskEditResult = it
            }

            val lastLoadedItemId = getString(KEY_LAST_LOADED_ITEM_ID)
            if (lastLoadedItemId != null) {
                // The item view model selects the row whose id equals requestData.itemId, so the
                // item shown before recreation is picked again.
                requestData?.itemId = lastLoadedItemId
            }

            val savedImagePath = getString(KEY_PICTURE_PATH)
            // Assigned even when the key holds null, which makes the editor fall back to filePath.
            requestData?.cacheFilePath = savedImagePath
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Starts with no mask result and no save in progress.
            setSelection(LayoutResources(null))

            setItemModel(DuoToneSaveViewState(null))

            // Applies the bound values now rather than on the next frame.
            executePendingBindings()

            imageViewEdit.setOnClickListener {
                // The mask editor opens only once the mask is made: it works on the photo and its
                // mask, and goes on from the last edit.
                val result = hdrResult ?: return@setOnClickListener
                // With no earlier edit, the editor gets the CLEAR brush, a brush size of 0.3f and
                // empty drawing and redo lists.
                maskEditListener?.invoke(
                    MaskEditData(
                        MaskEditFragmentRequestData(
                            requestData?.cacheFilePath ?: requestData?.filePath,
                            result.maskFilePath,
                            maskEditResult?.lastBrushType ?: BrushType.CLEAR,
                            maskEditResult?.brushPercent ?: 0.3f,
                            maskEditResult?.currentDrawingDataList ?: emptyList(),
                            maskEditResult?.currentRedoDrawingDataList ?: emptyList()
                        ),
                        result.original,
                        result.mask
                    )
                )
            }
            imageViewBack.setOnClickListener {
                // Finishes the whole host activity, not just this fragment.
                requireActivity().finish()
            }

            applyLayout.setOnClickListener {
                saveListener?.invoke()
            }

            // The view model's answer to a click comes back through the LiveData observers set up
            // in onActivityCreated.
            itemSelectionView.addItemClickListener { position, itemViewState, isSelectedByUser ->
                this@DuoToneFragment.viewModel?.selectItem(position, itemViewState, isSelectedByUser)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment and built by the default application factory.
        mainViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[DuoToneMainViewModel::class.java]

        mainViewModel!!.run {
            val request = requestData
            val maskBitmapFileKey = maskBitmapFileName

            if (request == null) {
                stateLiveData.value = DuoToneState.Error
            } else {
                // Runs in the view model's scope, so the load is cancelled when that view model is
                // cleared.
                viewModelScope.launch {
                    hdrFilterLoader.loadHdrFilter(request, maskBitmapFileKey)
                }
            }

        }

        // Gets the same request and the main view model's processor, so the items are filtered
        // against the mask being loaded.
        viewModel = ViewModelProvider(
            this,
            DuoToneViewModelFactory(
                requireActivity().application,
                requestData,
                mainViewModel!!.hdrFilterLoader
            )
        )[DuoToneViewModel::class.java]

        viewModel!!.run {

            // changedPosition names the row to refresh, and the preview shows loading until a
            // selected result arrives.
            itemListLiveData.observe(viewLifecycleOwner) {
                binding.itemSelectionView.setItemList(it.itemViewStateList, it.changedPosition)
                binding.duoToneView.showLoading()
            }

            // Only successful results for the selected row reach this observer.
            itemSelectedLiveData.observe(viewLifecycleOwner) {
                DuoToneAnalytics.logItemClicked(it.item.itemDataModel.id)
                binding.duoToneView.setItemLoadResult(it.item.itemLoadResult)
            }

            selectionChangeLiveData.observe(viewLifecycleOwner) {
                binding.itemSelectionView.selectionChange(it.newItemPosition)
            }

        }

        // Subscribed on the IO scheduler and observed on the main thread, so the binding and views
        // are touched only on the main thread.
        mainViewModel!!.hdrFilterLoader.hdrResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it is MaskResult.Success) {
                    hdrResult = it
                    // The view masks the photo with the result's bitmap: the mask made for it, or
                    // the user's edit of it, which a recreated screen keeps.
                    it.result = maskEditResult?.bitmap ?: it.mask
                    // Waits for the next layout pass so the view has its size before the result is
                    // applied; a view already laid out takes it at once.
                    if (!binding.duoToneView.isLaidOut || binding.duoToneView.isLayoutRequested) {
                        binding.duoToneView.addOnLayoutChangeListener(HdrResultApplier())
                    } else {
                        applyHdrResult(hdrResult)
                    }
                }
                // Every result reaches the binding, so the progress shows until the mask is ready.
                binding.setSelection(LayoutResources(it))
                binding.executePendingBindings()
            }, {
                // Any error goes to the host, and the stream emits nothing after it.
                errorListener?.invoke(it)
            }).also {
                compositeDisposable.add(it)
            }
    }

    // Hands the completed HDR result to the view once it has been laid out.
    inner class HdrResultApplier : View.OnLayoutChangeListener {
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
            // Removes itself first so it runs once, on the first layout after it was added.
            view.removeOnLayoutChangeListener(this)
            applyHdrResult(hdrResult)
        }
    }
    /**
     * Gets the stored hdrResult, which the subscription sets before it calls this.
     */
    private fun applyHdrResult(hdrSuccessResult: MaskResult.Success?) {
        binding.duoToneView.setCompletedHdrResult(hdrSuccessResult)
    }

    /**
     * Saves the coloured photo into the pictures collection through the project's saver; the save
     * state, the saved event, the media scan and resultListener (or errorListener) follow in
     * LambdaDispatcher case 3.
     */
    fun saveResult() {
        // Shows the saving state before the bitmap is fetched.
        binding.setItemModel(DuoToneSaveViewState(Resource.loading(null)))
        binding.executePendingBindings()
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed before
        // the save ends.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = binding.duoToneView.getResultBitmapObservable().subscribeOn(Schedulers.io()).await()
            // A null file becomes an error resource carrying the bitmap error, or a fallback
            // Throwable.
            val savedFile = ExternalBitmapSaver(requireContext()).saveBitmap(result.data, FileExtension.JPEG)
            LambdaDispatcher(this@DuoToneFragment, 3).invoke(
                if (savedFile != null) Resource.success(savedFile)
                else Resource.error(null, result.error ?: Throwable("savedFile is null"))
            )
        }
    }

    override fun onDestroyView() {
        // clear() disposes the subscription but leaves the container usable for the next
        // onActivityCreated.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        with(requestData) {
            outState.putString(KEY_PICTURE_PATH, this?.cacheFilePath)
        }

        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileName)
        outState.putParcelable(KEY_MASK_EDIT_RESULT_DATA, maskEditResult?.copy())

        // Null when nothing was selected, and then onCreate leaves the requested item id
        // unchanged.
        val lastLoadedItemId =
            viewModel?.itemSelectedLiveData?.value?.item?.itemDataModel?.id
        outState.putString(KEY_LAST_LOADED_ITEM_ID, lastLoadedItemId)

        super.onSaveInstanceState(outState)
    }

}
