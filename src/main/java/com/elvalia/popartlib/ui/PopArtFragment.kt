/*
 * Runs the pop art screen. It reads request data from its arguments, restores the mask file key,
 * cached picture path and mask edit result after recreation, and wires up two view models.
 * PopArtMaskViewModel loads the photo and processes the mask, and its results arrive through
 * maskSubject. PopArtFilterViewModel supplies the filter list and selection, which are observed
 * with the view lifecycle. Clicks, filter picks, seek-bar moves and scroll changes go to callback
 * objects and to function fields that the host sets. Subscriptions live from onActivityCreated
 * until onDestroyView.
 */
package com.elvalia.popartlib.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.ui.graphics.k0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import bindingdelegate.BindingFactory
import androidx.compose.ui.graphics.colorspace.RxFunctionAdapter
import callbacks.ErrorCallback
import callbacks.FilterListCallback
import callbacks.SelectionCallback
import com.applovin.impl.db_2
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.popartlib.R
import app.popart.binding.PopArtBindingBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.hdr.mask.MaskResult
import results.MaskResultCallback
import app.seekbar.SeekBarListener
import androidx.recyclerview.widget.RecyclerView

class PopArtFragment : Fragment() {
    val binding: PopArtBindingBase by BindingFactory.create(R.layout.fragment_pop_art)

    val disposables = CompositeDisposable()
    var viewModel: PopArtMaskViewModel? = null
    var filterViewModel: PopArtFilterViewModel? = null
    /**
     * Set by the host. While it is null, scroll changes are dropped.
     */
    var scrollState: ((ScrollState) -> Unit)? = null
    var listState: (() -> Unit)? = null
    var maskAdapter: ((String) -> Unit)? = null
    /**
     * Read from the arguments in onCreate. It stays null when none were given, and then the mask
     * view model goes idle and processes the mask without a photo.
     */
    var requestData: PopArtRequestData? = null
    /**
     * Timestamp-based key, kept across recreation by onSaveInstanceState so the same mask file is
     * reused.
     */
    private var maskBitmapFileKey = "mask_${System.currentTimeMillis()}"
    /**
     * Restored from saved state in onCreate and written back in onSaveInstanceState.
     */
    var maskEditResult: MaskEditFragmentResultData? = null
    var activityCallback: ((MaskEditFragment) -> Unit)? = null
    var maskEditLauncher: MaskResult.Success? = null

    /**
     * Bundle keys for the arguments and the saved state. KEY_BUNDLE_REQUEST_DATA must match the
     * key the launcher puts into the arguments.
     */
    companion object {
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onActivityCreated passes the key to the mask view model, so the restored
        // key, not the fresh one, is the key that gets used.
        savedInstanceState?.getString(KEY_MASK_BITMAP_FILE_KEY)?.let {
            maskBitmapFileKey = it
        }

        savedInstanceState?.getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)?.let {
            maskEditResult = it
        }

        // Without arguments requestData stays null, and the safe call on the next line then does
        // nothing.
        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)
        // Restores the cached picture path; on first creation the bundle is null, which sets the
        // path to null.
        requestData?.cacheFilePath = savedInstanceState?.getString(KEY_PICTURE_PATH)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Wiring happens here, after onCreate has restored state, because setRequestData needs the
     * final file key and cache path.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment's viewModelStore, so recreation gets back the same instance and
        // calls setRequestData on it again.
        viewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application),
            defaultViewModelCreationExtras
        ).get(PopArtMaskViewModel::class.java)

        // Must run before observers subscribe to maskSubject below so processing starts with the
        // right file key.
        viewModel!!.setRequestData(requestData, maskBitmapFileKey)

        // Uses a factory because this view model needs the request data in its constructor.
        filterViewModel = ViewModelProvider(
            viewModelStore,
            PopArtViewModelFactory(requireActivity().application, requestData),
            defaultViewModelCreationExtras
        ).get(PopArtFilterViewModel::class.java)
        filterViewModel!!.run {
            // Observed with the view lifecycle so callbacks stop once the view is destroyed while
            // the fragment lives on.
            filterList.observe(viewLifecycleOwner, Observer(FilterListCallback(this@PopArtFragment, 6)))
            selectedItem.observe(viewLifecycleOwner, Observer(SelectionCallback(this@PopArtFragment, 6)))
            selection.observe(viewLifecycleOwner, Observer(SelectionCallback(this@PopArtFragment, 7)))
        }
        // Mask processing results are delivered on the main thread, where the callbacks can update
        // views and the binding.
        k0_2.j(
            disposables,
            viewModel!!.maskEditRepository.maskSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    RxFunctionAdapter(MaskResultCallback(this, 8), 8),
                    RxFunctionAdapter(ErrorCallback(6), 4)
                )
        )
    }

    override fun onDestroyView() {
        // Tied to the view: subscriptions made in onActivityCreated are dropped here and made
        // again on the next view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val d = requestData
        // A missing request or an unset cache path saves null, and onCreate then restores a null
        // path.
        outState.putString(KEY_PICTURE_PATH, d?.cacheFilePath)
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileKey)
        // Saves a copy of the edit result so later changes to the field do not alter the saved
        // state.
        outState.putParcelable(KEY_MASK_EDIT_RESULT_DATA, maskEditResult?.let { it.copy() })
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both states start empty until the view models emit.
        binding.setFilter(PopArtViewState(null))
        binding.setViewState(PopArtSaveViewState(null))
        binding.executePendingBindings()

        binding.imageViewEdit.setOnClickListener(db_2(this, 5))
        binding.imageViewBack.setOnClickListener(com.google.android.material.textfield.a_2(this, 2))
        binding.layoutApply.setOnClickListener(db_2(this, 3))
        binding.filterSelectionView.addListener(SelectionCallback(this, 0))
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is zero-based, so 0 shows a count of 1; the view never gets a count of
                // 0.
                binding.cysaTixView.setCount(progress + 1)
            }
        })
        // Image loads pause while the filter list is dragged and resume when it is idle.
        binding.filterSelectionView.binding.maskRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // SETTLING after a fling is not forwarded, so DRAGGING stays the last reported
                // state until the list goes idle.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> scrollState?.invoke(ScrollState.IDLE)
                    RecyclerView.SCROLL_STATE_DRAGGING -> scrollState?.invoke(ScrollState.DRAGGING)
                }
            }
        })
    }

    /**
     * Called once the result is saved to [savedPath]: the rate dialog, when its rules allow it
     * (`RateDialogHelper.shouldShowRateDialog`); rating now opens the app's page on the Play Store.
     */
    fun showRateUsDialog(savedPath: String) {
        // A detached fragment has no context, so no dialog is shown.
        val appContext = context?.applicationContext ?: return
        if (!RateDialogHelper.shouldShowRateDialog(appContext)) return
        RateDialogHelper.showRateDialog(appContext, childFragmentManager) {
            val packageName = appContext.packageName
            try {
                // The market scheme opens the Play Store app. When no activity handles it, the web
                // page for the same package is opened instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }
}
