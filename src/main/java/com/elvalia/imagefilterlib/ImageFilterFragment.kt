/*
 * Hosts the photo filter editor: onCreate builds a saved state from a restored bundle or from the
 * arguments, onViewCreated wires the controller view's tab, item and seek-bar events into
 * ImageFilterFragmentViewModel, and onActivityCreated observes that view model's live data to
 * drive the GL preview, the item lists and the rewarded/pro view. The host talks to it through the
 * callback properties, which the setOn… methods fill and onDestroyView clears. savedState must
 * exist before onViewCreated and onActivityCreated run, since both read it with a non-null
 * assertion, and onCreate always sets it. Apply either shows the pro offer or asks the view model
 * to save, and the result comes back through resultLiveData to the export callback.
 */
package com.elvalia.imagefilterlib

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.ui.node.z_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.deeplinklib.model.DeepLinkResult
import app.filteritem.FilterBindingBase as FragmentImageFilterBinding
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.telriro.ads.fullscreen.interstitial.l_2
import filtermap.toFilterTab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.premium.PremiumPurchaseHelper
import app.seekbar.SeekBarListener
import buffer.ViewBindingDelegate
import app.filter.FilteredImageSaver
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import app.imageload.BitmapUtils
import com.elvalia.imagefilterlib.data.ImageFilterFragmentData
import bitmapsave.BitmapSaver
import bitmapsave.saveToCache

class ImageFilterFragment : Fragment(), l_2 {

    lateinit var filterBitmapState: FilteredImageSaver
    lateinit var bitmapMapper: FilterGroupViewStateMapper
    lateinit var imageFilterFragmentViewModel: ImageFilterFragmentViewModel

    /**
     * Filled by setOnProClicked; it receives the module name "imagefilterlib" when the pro holder
     * is tapped.
     */
    var onChangeFragmentCallback: ((String) -> Any?)? = null
    /**
     * Invoked with each value of resultLiveData; setOnImageSaved wraps it so the picture is saved
     * to the cache first.
     */
    var onExportActionCallback: ((FilterFragmentResultData) -> Any?)? = null
    /**
     * Invoked by the cancel button with whether the controller has a selection.
     */
    var onAddLutCallback: ((Boolean) -> Any?)? = null
    /**
     * Receives the failure of the cache write started by setOnImageSaved's callback.
     */
    var onCancelActionCallback: ((Throwable) -> Any?)? = null
    /**
     * Passed to the view model in onActivityCreated, so it has to be set before that step to reach
     * the preview.
     */
    var bitmap: Bitmap? = null

    /**
     * Built in onCreate from the restore bundle or from the arguments; onSaveInstanceState copies
     * the current tab back into it.
     */
    private var savedState: ImageFilterFragmentSavedState? = null
    private var rewardedViewModel: RewardedAndPlusViewModel? = null
    private var isAppPro = false
    /**
     * Posts the delayed focus requests; onDestroyView removes its pending posts so none runs after
     * the view is gone.
     */
    private val handler = Handler()
    private val handlerOther = Handler()

    /** The standalone screen's ads (ImageFilterActivity); the editor sets none. */
    var adsConfig: FilterAdsConfig? = null

    /**
     * Same effect as assigning adsConfig directly.
     */
    fun updateAdsConfig(adsConfig: FilterAdsConfig) {
        this.adsConfig = adsConfig
    }

    /** The standalone screen's photo, read from its file at its largest side. */
    fun setFragmentData(data: ImageFilterFragmentData) {
        // Decoded at call time, so this has to be called before onActivityCreated hands bitmap to
        // the view model.
        bitmap = BitmapUtils.decodeSampled(data.maxImageSize, data.filePath)
    }

    /**
     * The standalone screen's result: the applied picture, saved into the app's cache first, with
     * the saved file's path; a failed save goes to the error listener.
     */
    fun setOnImageSaved(listener: (FilterFragmentResultData) -> Unit) {
        // The result's bitmap is asserted non-null; on success the listener gets a copy of the
        // result with bitmapSavedPath set to the path the saver returns.
        onExportActionCallback = { result ->
            BitmapSaver(requireContext()).saveToCache(result.bitmap!!, R.string.directory,
                { listener(result.copy(bitmapSavedPath = it)) }, { onCancelActionCallback?.invoke(it) })
        }
    }

    fun setOnBackClicked(listener: () -> Unit) {
        // The Boolean from the cancel button is dropped, so the listener runs whether or not
        // anything is selected.
        onAddLutCallback = { listener() }
    }

    fun setOnProClicked(listener: (String) -> Unit) {
        onChangeFragmentCallback = listener
    }

    fun setOnSaveError(listener: (Throwable) -> Unit) {
        onCancelActionCallback = listener
    }

    /**
     * Inflated from fragment_image_filter; onCreateView returns its root.
     */
    val binding by ViewBindingDelegate<ImageFilterFragment, FragmentImageFilterBinding>(R.layout.fragment_image_filter)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //rewarded
        rewardedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RewardedAndPlusViewModel::class.java)
        rewardedViewModel?.setModuleName("imagefilterlib")

        // Collection runs only while resumed and restarts on each resume; collectLatest cancels a
        // view-state update still being applied when a newer state arrives.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.state?.collectLatest { state ->
                    binding.rewardedAndPlusView.setViewState(state)
                }
            }
        }
        // Turns the view model's filter group view state into the GPUImage filters used by the
        // preview.
        bitmapMapper = FilterGroupViewStateMapper(requireContext().applicationContext)

        val myApplication = requireActivity().application
        val myViewModelFactory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(myApplication)

        // Scoped to this fragment, so the view model outlives configuration changes together with
        // it.
        imageFilterFragmentViewModel = ViewModelProvider(
            this,
            myViewModelFactory
        ).get(ImageFilterFragmentViewModel::class.java)

        imageFilterFragmentViewModel.uiStateLiveData.observe(viewLifecycleOwner) {
            // The photo goes to the filtered (GL) view and to the original view shown while
            // comparing.
            it.bitmapOrNull()?.let { bitmap ->
                binding.imageViewFilter.setImage(bitmap)
                binding.imageViewOriginal.setImageBitmap(bitmap)
            }
            binding.executePendingBindings()
        }
        // Each change of the chosen filters redraws the preview through the chain of GL filters,
        // and tells the rewarded view whether a pro item is among them.
        imageFilterFragmentViewModel.filterStateLiveData.observe(viewLifecycleOwner) {
            binding.setControllerState(it)
            // The seek bar row shows while the filter it moves has an amount ("none" has empty
            // metadata).
            val metaData = it.imageFilterMetaData
            // For example, choosing "none" yields FilterMetaDataModel.empty(), so
            // FilterState(null) hides the seek bar row; any other metadata is wrapped in
            // Resource.success.
            binding.setFilterState(FilterState(if (metaData == FilterMetaDataModel.empty()) null else Resource.success(metaData)))
            binding.executePendingBindings()
            it.filterGroupViewState?.let { group ->
                binding.imageViewFilter.filter = GPUImageFilterGroup(ArrayList<GPUImageFilter>(bitmapMapper.mapGroup(group)))
                // True when any of the chosen filter, glitch or overlay models is PRO;
                // listOfNotNull skips the absent ones, so with nothing chosen the flag is false.
                rewardedViewModel?.setSelectedItemPremium(
                    listOfNotNull(
                        group.filterItemViewState?.baseFilterModel,
                        group.glitchItemViewState?.filterModel,
                        group.overlayItemViewState?.filterModel
                    ).any { model -> model.availableType == AvailableType.PRO }
                )
            }
        }

        // Hands over the photo and the saved state; savedState is non-null here because onCreate
        // always sets it.
        imageFilterFragmentViewModel.initialize(bitmap, savedState!!)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // While resumed, each new pro-item count from the image store is pushed to the
                // rewarded view model.
                imageFilterFragmentViewModel.imageStore.proCount.collectLatest {
                    rewardedViewModel?.setProItemCount(it)
                }
            }
        }
        imageFilterFragmentViewModel.cacheLiveData.observe(viewLifecycleOwner) {
            binding.controllerView.setFilterListViewState(it)
        }
        // Each result, which follows onSaveClicked, goes to the export callback when one is set.
        imageFilterFragmentViewModel.resultLiveData.observe(viewLifecycleOwner) {
            onExportActionCallback?.invoke(it)
        }
        imageFilterFragmentViewModel.adjustListLiveData.observe(viewLifecycleOwner) {
            binding.controllerView.setAdjustListViewState(it)
        }
        imageFilterFragmentViewModel.glitchListLiveData.observe(viewLifecycleOwner) {
            binding.controllerView.setGlitchListViewState(it)
        }
        imageFilterFragmentViewModel.overlayListLiveData.observe(viewLifecycleOwner) {
            binding.controllerView.setOverlayItemViewStateList(it)
        }
        filterBitmapState = FilteredImageSaver(requireActivity().applicationContext)

        // The value from z_2.isCacheUsable seeds this flag, so a later emission of true reloads
        // only when it was false at this point.
        var previouslyIsAppPro = z_2.isCacheUsable(requireContext().applicationContext)

        // Refresh the item lists once the app turns pro.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                z_2.getInstance(requireContext().applicationContext).isAppProAsFlow()
                    .filter { it == true }
                    .collectLatest {
                        // Only the first true after a false start reloads the lists; later
                        // emissions and later resumes skip the reload.
                        if (!previouslyIsAppPro) {
                            previouslyIsAppPro = true
                            binding.controllerView.reload()
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A parcelled state under KEY_FRAGMENT_SAVED_STATE wins; the run block below builds one
        // from the arguments only when none was restored.
        savedInstanceState?.getParcelable<ImageFilterFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)?.let {
            savedState = it
        } ?: run {
            // newInstance and a missing argument both leave no tab here, so the screen opens on
            // FILTER.
            val selectedFilterTab =
                (arguments?.getSerializable(BUNDLE_KEY_FILTER_SELECTED_TAB) as? FilterTab)
                    ?: FilterTab.FILTER

            val presetFilterConfig =
                arguments?.getParcelable<PresetFilterConfig>(BUNDLE_KEY_PRESET_FILTER_CONFIG)
                    ?: PresetFilterConfig()
            // create may store a null config, which lands here too; the default shows all four
            // tabs in the order FILTER, GLITCH, OVERLAY, ADJUST.
            val tabConfig: FilterTabConfig =
                arguments?.getParcelable<FilterTabConfig>(BUNDLE_KEY_FILTER_TAB_CONFIG) ?: run {
                    FilterTabConfig(ArrayList<FilterTab>().apply {
                        add(FilterTab.FILTER)
                        add(FilterTab.GLITCH)
                        add(FilterTab.OVERLAY)
                        add(FilterTab.ADJUST)
                    })
                }

            // On a fresh creation there is no cache file yet, so cacheFilePath starts null.
            savedState = ImageFilterFragmentSavedState(
                selectedTab = selectedFilterTab,
                presetFilterConfig = presetFilterConfig,
                filterTabConfig = tabConfig,
                cacheFilePath = null
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding.imageViewFilter.viewTreeObserver.addOnGlobalLayoutListener(
            ImageFilterGlobalLayoutListener(
                this
            )
        )

        // The root is made focusable and focused now, then focused once more 300 ms later through
        // handler.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        handler.postDelayed({
            binding.root.requestFocus()
        }, 300)

        return binding.root
    }

    /**
     * Both handlers are emptied so no delayed focus post touches the binding, and the host's
     * callbacks are dropped with the view.
     */
    override fun onDestroyView() {
        handlerOther.removeCallbacksAndMessages(null)
        onChangeFragmentCallback = null
        onExportActionCallback = null
        onAddLutCallback = null
        onCancelActionCallback = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, focus is retaken as in onCreateView, the rewarded view model is
        // refreshed and the seek bar row is hidden; when hidden, focus is cleared 300 ms later.
        if (!hidden) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            handler.postDelayed({
                binding.root.requestFocus()
            }, 300)

            rewardedViewModel?.notifyDataChanged()

            binding.setFilterState(FilterState(null))
            binding.executePendingBindings()
        } else {
            handler.postDelayed(
                {
                    binding.root.clearFocus()
                },
                300
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model is lateinit and set in onActivityCreated; if state is saved before that,
        // the default preset config is written.
        val presetFilterConfig = if (::imageFilterFragmentViewModel.isInitialized) {
            imageFilterFragmentViewModel.getPresetFilterConfig()
        } else {
            PresetFilterConfig()
        }
        val currentState = savedState
        val filterTabConfig = if (currentState == null) {
            FilterTabConfig(ArrayList<FilterTab>().apply {
                add(FilterTab.FILTER)
                add(FilterTab.GLITCH)
                add(FilterTab.OVERLAY)
                add(FilterTab.ADJUST)
            })
        } else {
            // Copies the controller's current tab into savedState so the state parcelled below
            // reopens on that tab.
            currentState.selectedTab = binding.controllerView.currSelectedTab
            currentState.filterTabConfig
        }

        // onCreate reads this parcel back under the same key, before any argument is consulted.
        outState.putParcelable(
            KEY_FRAGMENT_SAVED_STATE,
            ImageFilterFragmentSavedState(
                selectedTab = savedState?.selectedTab ?: FilterTab.FILTER,
                presetFilterConfig = presetFilterConfig,
                filterTabConfig = filterTabConfig,
                cacheFilePath = savedState?.cacheFilePath
            )
        )
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The module's purchase flag is reset only on a fresh view, not when the fragment is
        // restored.
        if (savedInstanceState == null) {
            PremiumPurchaseHelper.flags["imagefilterlib"] = false
        }

        // The seek bar row starts hidden until a filter with metadata is chosen.
        binding.setFilterState(FilterState(null))
        binding.controllerView.setFilterTabsConfig(
            savedState!!.filterTabConfig,
            savedState!!.selectedTab
        )
        binding.setFilterItem(FilterToolbarTitleViewState(savedState!!.selectedTab))
        binding.executePendingBindings()

        // Keeps the toolbar title in step with the selected tab.
        binding.controllerView.setOnTabChangedListener {
            binding.setFilterItem(FilterToolbarTitleViewState(it))
            binding.executePendingBindings()
        }
        // Each controller event is forwarded unchanged to the matching view model method; the view
        // model answers through the live data observed in onActivityCreated.
        binding.controllerView.setOnOverlaySelectedListener { imageFilterFragmentViewModel.onOverlaySelected(it) }
        binding.controllerView.setOnOverlayReselectedListener { imageFilterFragmentViewModel.onOverlayReselected(it) }
        binding.controllerView.setOnOverlayValueChangedListener { imageFilterFragmentViewModel.onOverlayValueChanged(it) }
        binding.controllerView.setOnOverlayNoneSelectedListener { imageFilterFragmentViewModel.onOverlayNoneSelected() }
        binding.controllerView.setOnFilterSelectedListener { imageFilterFragmentViewModel.onFilterSelected(it) }
        binding.controllerView.setOnFilterReselectedListener { imageFilterFragmentViewModel.onFilterReselected(it) }
        binding.controllerView.setOnFilterValueChangedListener { imageFilterFragmentViewModel.onFilterValueChanged(it) }
        binding.controllerView.setOnFilterNoneSelectedListener { imageFilterFragmentViewModel.onFilterNoneSelected() }
        binding.controllerView.setOnGlitchSelectedListener { imageFilterFragmentViewModel.onGlitchSelected(it) }
        binding.controllerView.setOnGlitchReselectedListener { imageFilterFragmentViewModel.onGlitchReselected(it) }
        binding.controllerView.setOnGlitchValueChangedListener { imageFilterFragmentViewModel.onGlitchValueChanged(it) }
        binding.controllerView.setOnGlitchNoneSelectedListener { imageFilterFragmentViewModel.onGlitchNoneSelected() }
        binding.controllerView.setOnAdjustSelectedListener { imageFilterFragmentViewModel.onAdjustSelected(it) }
        binding.controllerView.setOnAdjustValueChangedListener { imageFilterFragmentViewModel.onAdjustValueChanged(it) }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are forwarded; the controller gets the progress as a float, and
                // a render is requested so the preview shows the new amount.
                if (fromUser) {
                    binding.controllerView.updateProgress(progress.toFloat())
                    binding.imageViewFilter.requestRender()
                }
            }
        })
        // Pressing and releasing on this view switches between the filtered and the original image
        // through BeforeAfterTouchListener.
        binding.imageViewDiff.setOnTouchListener(BeforeAfterTouchListener(this))
        // Cancel asks the host whether to leave: with a choice made, it asks the user first.
        binding.imageViewCancel.setOnClickListener { onAddLutCallback?.invoke(binding.controllerView.hasSelection()) }
        binding.imageViewApply.setOnClickListener {
            // A pro item chosen by an unpaid user shows the offer instead of applying.
            if (rewardedViewModel?.shouldShow(requireContext().applicationContext) == true) {
                binding.rewardedAndPlusView.show()
            } else {
                imageFilterFragmentViewModel.onSaveClicked()
            }
        }
        // The pro holder passes the module name to the host; the rewarded holder starts a purchase
        // for the same module and refreshes the rewarded view model through the last lambda.
        binding.rewardedAndPlusView.onProHolderClicked = { onChangeFragmentCallback?.invoke("imagefilterlib") }
        binding.rewardedAndPlusView.onRewardedHolderClicked = {
            PremiumPurchaseHelper.launchPurchase("imagefilterlib", requireActivity(), {}, { rewardedViewModel?.notifyDataChanged() })
        }
    }

    companion object {
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val BUNDLE_KEY_FILTER_SELECTED_TAB = "BUNDLE_KEY_FILTER_SELECTED_TAB"
        private const val BUNDLE_KEY_PRESET_FILTER_CONFIG = "BUNDLE_KEY_PRESET_FILTER_CONFIG"
        private const val BUNDLE_KEY_FILTER_TAB_CONFIG = "BUNDLE_KEY_FILTER_TAB_CONFIG"

        /** The standalone screen (ImageFilterActivity): its tabs, ads and preset filters. */
        fun newInstance(config: FilterTabConfig, adsConfig: FilterAdsConfig, presetFilterConfig: PresetFilterConfig) =
            ImageFilterFragment().apply {
                // No selected-tab argument is stored, so onCreate opens on FILTER; adsConfig lives
                // only on this instance, outside the arguments bundle.
                arguments = Bundle().apply {
                    putParcelable(BUNDLE_KEY_FILTER_TAB_CONFIG, config)
                    putParcelable(BUNDLE_KEY_PRESET_FILTER_CONFIG, presetFilterConfig)
                }
                this.adsConfig = adsConfig
            }

        /**
         * Builds the arguments from a deep link: each present id becomes a PresetFilter with a
         * null second value, absent ids stay null, and the link's tab is mapped through
         * toFilterTab.
         */
        fun create(config: FilterTabConfig?, presetFilterDeepLinkResult: DeepLinkResult.FilterDeepLinkData): ImageFilterFragment {

            val fragment = ImageFilterFragment()

            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_KEY_FILTER_TAB_CONFIG, config)
            bundle.putParcelable(
                BUNDLE_KEY_PRESET_FILTER_CONFIG,
                PresetFilterConfig(
                    presetFilterDeepLinkResult.filterId?.let { PresetFilter(it, null) },
                    presetFilterDeepLinkResult.glitchId?.let { PresetFilter(it, null) },
                    presetFilterDeepLinkResult.overlayId?.let { PresetFilter(it, null) }
                )
            )
            bundle.putSerializable(
                BUNDLE_KEY_FILTER_SELECTED_TAB,
                presetFilterDeepLinkResult.tab.toFilterTab()
            )

            fragment.arguments = bundle
            return fragment
        }
    }
}
