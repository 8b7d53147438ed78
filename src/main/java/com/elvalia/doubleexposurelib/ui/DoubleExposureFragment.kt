/*
 * Hosts the double exposure editing screen. onCreate restores its inputs, onActivityCreated wires
 * view models and streams, onViewCreated binds click handlers, and onSaveInstanceState writes
 * state back. The request data arrives as a parcelable argument and is patched with the saved
 * matrix, mask id and picture path before the view models receive it, so the reads in onCreate
 * must run ahead of onActivityCreated. A main view model owns the filter loader, and the mask view
 * model is built from that same loader; their LiveData and flows feed the data binding and the
 * custom views. The host's callbacks are plain nullable fields that the shared click and result
 * objects reach through this fragment. Rx work is gathered in one CompositeDisposable that is
 * cleared along with the view.
 */
package com.elvalia.doubleexposurelib.ui

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.NullaryCallbackDispatcher
import androidx.compose.foundation.RewardedHolderClickCallback
import androidx.compose.foundation.lazy.layout.DoubleExposureSelectionEventObserver
import androidx.compose.foundation.text.DoubleExposureSelectionStateObserver
import androidx.compose.runtime.snapshots.MultiActionLambda
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.lambdas.DoubleExposureImageCategoryObserver
import app.premium.PremiumPurchaseHelper
import buffer.ViewBindingDelegate
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.databinding.FragmentDoubleExposureBinding
import com.elvalia.doubleexposurelib.ui.HdrFilterViewModel as DoubleExposureMainViewModel
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import app.mask2.MaskState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rxutils.addDisposable
import rxutils.disposeIfNotDisposed

class DoubleExposureFragment : Fragment() {
    /**
     * Built by a delegate from the layout id. All view access in this class goes through it, and
     * so does access from the shared listener objects that receive this fragment.
     */
    val binding: FragmentDoubleExposureBinding by ViewBindingDelegate<DoubleExposureFragment, FragmentDoubleExposureBinding>(
        R.layout.fragment_double_exposure
    )
    /**
     * Cleared in onDestroyView rather than disposed, so the same container can take new
     * subscriptions when the view is created again.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the main view model under this name. It is set in onActivityCreated, and the later
     * reads with !! depend on that having run first.
     */
    var repository: DoubleExposureMainViewModel? = null
    /**
     * The timestamp default applies only to a fresh instance; onCreate replaces it with the saved
     * key, so a recreated fragment keeps pointing at the same mask bitmap file.
     */
    var maskBitmapFileKey: String = "mask_${System.currentTimeMillis()}"
    /**
     * Starts empty and is replaced by the restored copy in onCreate. onSaveInstanceState fills in
     * matrixValues before writing it out, while maskId is written as it stands.
     */
    var savedState: DoubleExposureFragmentSavedState = DoubleExposureFragmentSavedState(null, null)
    /**
     * closeClickedListener and cropButtonClickListener are called with ?., so while they are unset
     * the cancel and crop clicks do nothing.
     */
    var closeClickedListener: (() -> Unit)? = null
    var saveDeepListener: (() -> Unit)? = null
    var deepLinkLaunchListener: (() -> Unit)? = null
    var doubleExposureResultListener: (() -> Unit)? = null
    /**
     * Created in onActivityCreated from a factory given the main view model's filter loader; the
     * observers and collectors there read it with !!.
     */
    var hdrViewModel: MaskViewModel? = null
    /**
     * Within this class it is read only by LayoutChangeListener, which hands it to the exposure
     * view on the first layout.
     */
    var hdrResult: MaskState.Success? = null
    var requestData: DoubleExposureRequestData? = null
    /**
     * Restored in onCreate when the bundle holds it, and written back as a copy in
     * onSaveInstanceState; a null value is written as null.
     */
    var resultData: MaskEditFragmentResultData? = null
    var maskEditClickListener: ((MaskEditFragmentRequestData) -> Unit)? = null
    var cropButtonClickListener: ((CropRequest) -> Unit)? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * onDestroyView removes all of its pending callbacks and messages.
     */
    val handler = Handler()
    /**
     * Assigned at the start of onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rewardedViewModel: RewardedAndPlusViewModel

    companion object {}

    /**
     * hdrResult is read when the layout fires, not when this listener is made, so any value set in
     * between is the one applied.
     */
    inner class LayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removal comes first so that a layout triggered by setHdrResultCompleted cannot
            // re-enter this listener.
            v.removeOnLayoutChangeListener(this)
            // Runs once for the first layout pass only: the listener removes itself before
            // applying the result, so later layout changes never re-apply hdrResult to the view.
            binding.syvaVexView.setHdrResultCompleted(hdrResult)
        }
    }

    /**
     * Reads requestData and maskBitmapFileKey, so onCreate must already have restored them. If it
     * runs again for a new view it builds new observers, while ViewModelProvider returns the view
     * model instances already held in viewModelStore.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // NewInstanceFactory builds the view model with its no-argument constructor, and the
        // instance is cached in this fragment's viewModelStore, so a recreated view reuses it.
        rewardedViewModel = ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory(), defaultViewModelCreationExtras)[RewardedAndPlusViewModel::class.java]
        // The same module name is the key that onViewCreated resets in
        // PremiumPurchaseHelper.flags.
        rewardedViewModel.setModuleName("syvavex")
        // repeatOnLifecycle returns once the view lifecycle is destroyed, so this coroutine ends
        // with the view even though it is launched in the fragment's scope. collectLatest drops an
        // unfinished update when a newer state arrives.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel.state.collectLatest {
                    binding.rewardedAndPlusView.setViewState(it)
                }
            }
        }

        val application = requireActivity().application
        val mainViewModel = ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application), defaultViewModelCreationExtras)[DoubleExposureMainViewModel::class.java]
        repository = mainViewModel
        // The mask file key must be set before the view model factory below reads the repository,
        // since both view models share that repository.
        mainViewModel.setRequestData(requestData, maskBitmapFileKey)

        // The repository is reached through the main view model so the second view model works on
        // the same instance instead of a new one.
        val repo = repository!!.hdrFilterLoader
        // The factory gets the same requestData that setRequestData received, so both view models
        // start from the restored matrix and mask id.
        val factory = DoubleExposureViewModelFactory(repo, requestData, requireActivity().application)
        // The view model is keyed by class in viewModelStore, so the factory runs only when no
        // MaskViewModel is stored yet; otherwise the stored one, built with the earlier loader, is
        // returned.
        hdrViewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[MaskViewModel::class.java]

        // Subscription is made on the io scheduler and results arrive on the main thread, because
        // the handler touches views.
        val disposable = repository!!.hdrFilterLoader.loadHdrFilter()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MultiActionLambda(this, 2))
        // Collected so that onDestroyView can drop the subscription together with the view.
        disposables.addDisposable(disposable)

        // hdrViewModel was assigned just above, so this !! cannot throw here.
        val viewModel = hdrViewModel!!
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so each
        // new view gets its own set and no update reaches an old binding.
        viewModel.maskViewStates.observe(viewLifecycleOwner, DoubleExposureViewStateObserver(this, 0))
        viewModel.imageMaskCategoryStates.observe(viewLifecycleOwner, DoubleExposureImageCategoryObserver(this, 2))
        viewModel.maskSelectionStates.observe(viewLifecycleOwner, DoubleExposureSelectionStateObserver(this, 1))
        viewModel.maskSelectionEvents.observe(viewLifecycleOwner, DoubleExposureSelectionEventObserver(this, 4))

        viewLifecycleOwner.lifecycleScope.launch {
            // This collector is tied to the view lifecycle, so only one runs per view and reward
            // events are taken while the view is resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel.rewardEarnedEvents.collectLatest {
                    // repository is read when each event arrives; it was set earlier in this
                    // method, before the collector could start.
                    repository!!.onRewardEarned()
                }
            }
        }

        // Scoped to the view lifecycle because it writes to the binding, which must not be touched
        // after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                hdrViewModel!!.processingStates.collectLatest {
                    binding.setEditorViewState(PhotoEditorViewModel(it))
                }
            }
        }
    }

    /**
     * Restores maskBitmapFileKey, requestData, resultData and savedState in a fixed order before
     * the view exists; onActivityCreated later hands the patched requestData to the view models.
     * Apart from requestData, which is read from the arguments every time, a key missing from the
     * bundle leaves the field's current value in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            val fileKey = it.getString("KEY_MASK_BITMAP_FILE_KEY")
            if (fileKey != null) {
                maskBitmapFileKey = fileKey
            }
        }
        
        // If the arguments are null or lack the key, requestData becomes null and every later
        // requestData?.let block is skipped.
        val args = arguments
        // Request data comes from the arguments on every creation; the saved-state blocks below
        // then overwrite parts of it, so this read must stay ahead of them.
        requestData = args?.getParcelable("KEY_BUNDLE_REQUEST_DATA")
        savedInstanceState?.let {
            val data = it.getParcelable<MaskEditFragmentResultData>("KEY_MASK_EDIT_RESULT_DATA")
            if (data != null) {
                resultData = data
            }
        }
        
        savedInstanceState?.let {
            val savedStateData = it.getParcelable<DoubleExposureFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
            if (savedStateData != null) {
                savedState = savedStateData
                // Restored matrix and mask id are pushed into requestData before onActivityCreated
                // hands requestData to the view models, so they start from the user's last
                // transform and mask.
                requestData?.let { data -> data.matrixValues = savedStateData.matrixValues }
                requestData?.let { data -> data.maskId = savedStateData.maskId }
            }
        }
        
        requestData?.let {
            // On a fresh start savedInstanceState is null, so cacheFilePath is set to null here
            // rather than left as it was in the arguments.
            val picturePath = savedInstanceState?.getString("KEY_PICTURE_PATH")
            it.cacheFilePath = picturePath
        }
    }

    /**
     * The inflater and container go unused. The fragment's view is the root built by the binding
     * delegate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the disposables and the handler here stops queued work from reaching a destroyed
        // view; both must happen before super tears the view down.
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // cacheFilePath is saved even when null, and onCreate assigns what it reads back without a
        // check, so a null here gives a null in the restored request.
        outState.putString("KEY_PICTURE_PATH", requestData?.cacheFilePath)
        // Without this key, onCreate would keep the new timestamp default and the recreated
        // fragment would use a different mask file name.
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)
        // Matrix values are read from the live view at save time, since the view holds the current
        // transform and savedState only gets it here.
        savedState.matrixValues = binding.syvaVexView.maskMatrixValues
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        // A copy is stored so later changes to resultData do not alter what was written to the
        // bundle.
        outState.putParcelable("KEY_MASK_EDIT_RESULT_DATA", resultData?.copy())
        super.onSaveInstanceState(outState)
    }

    /**
     * Binds the initial view states and every click handler on the new view. For the listener
     * classes shown, 0 is the branch that casts its target to DoubleExposureFragment, which is why
     * each receives this fragment with 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reward flag is reset only on a fresh start; after recreation a reward already earned
        // in this session is kept.
        if (savedInstanceState == null) {
            PremiumPurchaseHelper.flags.put("syvavex", false)
        }
        
        // Empty states are bound and executed at once so the layout starts with defined processing
        // and selection states before any data arrives.
        binding.setEditorViewState(PhotoEditorViewModel(null))
        binding.setSelectionViewState(MaskSelectionViewState(null))
        binding.executePendingBindings()
        
        // Branch 0 calls closeClickedListener, so cancel does nothing until the host sets that
        // callback.
        binding.buttonCancel.setOnClickListener(DoubleExposureClickListener(this, 0))
        binding.buttonSave.setOnClickListener(MultiClickListener(this, 0))
        
        binding.rewardedAndPlusView.onProHolderClicked = NullaryCallbackDispatcher(this, 4)
        binding.rewardedAndPlusView.onRewardedHolderClicked = RewardedHolderClickCallback(this, 4)
        
        // Register the selection listener only once
        val resultCallback = DoubleExposureResultCallback(this, 0)
        val listeners = binding.imageFenlaZaView.listeners
        // The view's listener list outlives a single onViewCreated call, so an equal callback
        // already present is not added twice.
        if (!listeners.contains(resultCallback)) {
            listeners.add(resultCallback)
        }
        binding.buttonEditMask.setOnClickListener(SelectionClickListener(this, 0))
        // Branch 0 checks the exposure view's source bitmap. It then calls cropButtonClickListener
        // with the view's cropped rectangle or shows an error toast.
        binding.buttonChangeImage.setOnClickListener(DoubleExposureViewClickHandler(this, 0))
    }
}
