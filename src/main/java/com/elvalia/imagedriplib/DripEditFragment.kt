/*
 * A fragment that edits one photo with drips and backgrounds. onCreate builds the editing state
 * from the saved bundle, or else from the deep link in the arguments, and starts cutting out the
 * photo, so bitmap must be set before it runs. onViewCreated wires the tabs, the two lists and
 * both view models; their LiveData refill the adapters and feed load results to overlayView, and
 * the cut-out result reaches overlayView on the main thread. applyDrip checks pro items, renders
 * overlayView's picture off the main thread and hands it to mainEditorA. Mask edits go out through
 * layoutState and come back through setMaskEditResult.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drip.list.DripItemViewState
import app.premium.PremiumPurchaseHelper
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.imagedriplib.util.view.SelectableTabLayout
import com.elvalia.imagedriplib.view.background.ImageBackgroundViewModel
import com.elvalia.imagedriplib.view.background.ImageBackgroundViewModelFactory
import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState
import com.elvalia.imagedriplib.view.background.selection.SelectionBorderStyle
import com.elvalia.imagedriplib.view.drip.DripViewModel
import com.elvalia.imagedriplib.view.drip.DripViewModelFactory
import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import event.BackgroundItemSelectedEvent
import event.BackgroundSelectionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import bitmapsave.BitmapSaver
import bitmapsave.saveToCache
import kotlin.jvm.internal.FunctionAdapter
import viewstate.BackgroundItemViewState

/**
 * The drip editor: the photo is cut out, the drip list (bundled and backend drips) is shown under
 * it, a picked drip is loaded and drawn between the photo and the cut-out; the background tab lists
 * the backgrounds, and a picked one is drawn in place of the photo, under the drip. Apply hands the
 * drawn photo on. [DripEditHostFragment] creates it and hands it the editor's listeners.
 */
class DripEditFragment : Fragment() {

    /** The photo to edit, set by the host before the fragment is added. */
    var bitmap: Bitmap? = null

    /** The editor's listeners (see [DripEditHostFragment]): result, back press, error, pro item. */
    var mainEditorA: ((DripFragmentResultData) -> Unit)? = null
    /**
     * Gets true when a drip is picked and false otherwise, including before the view model exists;
     * setBackPressedListener drops the flag.
     */
    var mainEditorB: ((Boolean) -> Unit)? = null
    /**
     * Can get null, from a failed render with no error; setErrorListener turns that into an
     * IllegalStateException.
     */
    var mainEditorC: ((Throwable?) -> Unit)? = null
    /**
     * Gets the pro drip's id, else the background id, else an empty string; its return value is
     * ignored.
     */
    var layoutHolder: ((String) -> Any?)? = null

    /** Opens the mask editor for the cut-out; the host sets it. */
    var layoutState: ((MaskEditData) -> Unit)? = null

    /** The standalone drip screen's (DripFragment's) loading and message listeners. */
    private var loadingListener: ((Boolean) -> Unit)? = null
    private var messageListener: ((String) -> Unit)? = null

    /** The last result of the mask editor. */
    var maskEditResult: MaskEditFragmentResultData? = null
        /**
         * Written only by setMaskEditResult and never saved, so a recreated fragment starts
         * without one.
         */
        private set

    /**
     * Built in onCreate and handed to both view model factories; the tab, drip and background
     * picks written into it are what onSaveInstanceState stores.
     */
    lateinit var dripEditState: DripEditFragmentSavedState

    /**
     * Made unique per fresh fragment by the creation time in milliseconds; onCreate replaces it
     * with the saved key, so a recreated fragment asks for the same mask file.
     */
    private var maskBitmapFileKey = "mask_${System.currentTimeMillis()}"

    private lateinit var segmentationLoader: SegmentationLoader

    /**
     * Both view models stay null until onViewCreated; until then applyDrip returns at once and a
     * back press reports no pick.
     */
    private var viewModel: DripViewModel? = null

    private var backgroundViewModel: ImageBackgroundViewModel? = null

    /**
     * Cleared in onDestroyView with clear, not dispose, so a later view of this fragment can add
     * its subscriptions again.
     */
    private val disposables = CompositeDisposable()

    /**
     * The adapters outlive the view; a new view reuses them, and LiveData redelivers its latest
     * value to refill their items.
     */
    private val dripAdapter = DripListAdapter()

    private val backgroundAdapter = BackgroundListAdapter()

    lateinit var overlayView: DripOverlayView
        private set

    private lateinit var progressLayout: View

    /**
     * Enabled from the start and registered with the view's lifecycle, so it stops handling back
     * once the view is destroyed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // Handling the press here always consumes it; whether the screen is left is up to
        // mainEditorB.
        override fun handleOnBackPressed() {
            // An edit with a picked drip asks before leaving; nothing picked leaves at once.
            mainEditorB?.invoke(viewModel?.selectedPosition?.let { it != -1 } == true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, a default DripDeepLinkData supplies the ids and the tab.
        val deepLinkData = arguments?.getParcelable<DeepLinkResult.DripDeepLinkData>(KEY_BUNDLE_TYPE)
            ?: DeepLinkResult.DripDeepLinkData()
        // Saved state wins over the link, so a restore keeps the user's tab and picks.
        dripEditState = savedInstanceState?.getParcelable(KEY_FRAGMENT_SAVED_STATE)
            ?: DripEditFragmentSavedState(
                deepLinkData.backgroundId,
                deepLinkData.dripId,
                // The link's tab is the tab the screen opens on.
                when (deepLinkData.tab) {
                    // BACKGROUND and COLOR map one to one; any other value opens the drip overlay
                    // tab.
                    DeepLinkDripType.BACKGROUND -> DripSegmentationType.DRIP_BACKGROUND
                    DeepLinkDripType.COLOR -> DripSegmentationType.DRIP_COLOR
                    else -> DripSegmentationType.DRIP_OVERLAY
                },
                null
            )
        // Read before startSegmentation below, which must get the same key the mask was stored
        // under.
        savedInstanceState?.getString(KEY_MASK_FILE_KEY)?.let { maskBitmapFileKey = it }
        // Given the application context rather than the activity.
        segmentationLoader = SegmentationLoader(requireContext().applicationContext)
        // A loader is made per fragment, so the photo is cut out once; a recreated fragment finds
        // the mask under the saved key.
        segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_drip_edit, container, false)

    /**
     * overlayView and progressLayout are looked up first because the segmentation and view model
     * handlers below write to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overlayView = view.findViewById(R.id.overlayView)
        progressLayout = view.findViewById(R.id.progressLayout)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        val dripList = view.findViewById<RecyclerView>(R.id.recyclerViewDrip).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dripAdapter
        }
        val backgroundList = view.findViewById<RecyclerView>(R.id.recyclerViewBackground).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = backgroundAdapter
        }
        val tabLayout = view.findViewById<SelectableTabLayout>(R.id.tabLayoutDrip)
        // A tab shows its list; the picked tab is kept in the saved state.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The COLOR tab hides both lists: only DRIP_OVERLAY shows the drip list, and only
            // DRIP_BACKGROUND shows the background list.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab's tag must be a DripSegmentationType; any other tag, or no tag, throws
                // here.
                val type = tab.tag as DripSegmentationType
                tabLayout.segmentationType = type
                dripEditState.dripSegmentationType = type
                dripList.visibility = if (type == DripSegmentationType.DRIP_OVERLAY) View.VISIBLE else View.GONE
                backgroundList.visibility = if (type == DripSegmentationType.DRIP_BACKGROUND) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Without a config, the tabs are overlay and background, with no colour tab.
        val tabConfig = arguments?.getSerializable(KEY_BUNDLE_TAB_CONFIG) as DripSegmentationTabConfig?
            ?: DripSegmentationTabConfig(arrayListOf(DripSegmentationType.DRIP_OVERLAY, DripSegmentationType.DRIP_BACKGROUND))
        // Runs after the listener is added, so a tab it selects also sets the list visibility and
        // the saved tab.
        DripTabInitializer(tabLayout, DripControllerInitialViewState(dripEditState.dripSegmentationType, tabConfig)).invoke()

        // Cancel takes the same path as the system back press.
        view.findViewById<View>(R.id.imageViewCancel).setOnClickListener {
            onBackPressedCallback.handleOnBackPressed()
        }
        view.findViewById<View>(R.id.imageViewApply).setOnClickListener { applyDrip() }
        view.findViewById<View>(R.id.imageViewMaskEdit).setOnClickListener { openMaskEdit() }

        // Results arrive on the main thread; the subscription is dropped with the view, and a new
        // view subscribes again.
        segmentationLoader.getResultObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onSegmentationResult(it) }
            .also { disposables.add(it) }

        // Scoped to this fragment: a view model kept across recreation is returned as it is, and
        // the factory, with the new dripEditState, is used only on first creation.
        val dripViewModel = ViewModelProvider(
            this,
            DripViewModelFactory(segmentationLoader, dripEditState, requireActivity().application)
        ).get(DripViewModel::class.java)
        viewModel = dripViewModel

        dripViewModel.viewStateLiveData.observe(viewLifecycleOwner, FunctionObserverWrapper { state ->
            state as com.elvalia.imagedriplib.view.drip.DripViewState
            // The list is replaced whole; a changed position of -1 refreshes every cell.
            dripAdapter.items.clear()
            // The adapter keeps its own list filled from the state's, so later changes to either
            // list don't reach the other.
            dripAdapter.items.addAll(state.viewStateListDrip)
            if (state.changedPosition == -1) {
                dripAdapter.notifyDataSetChanged()
            } else {
                // Any other position redraws only that cell: a changedPosition of 3 rebinds the
                // fourth cell, even though the whole list was swapped in.
                dripAdapter.notifyItemChanged(state.changedPosition)
            }
        })
        dripViewModel.selectionChangeLiveData.observe(viewLifecycleOwner, FunctionObserverWrapper { config ->
            config as app.drip2.DripLayerConfig
            // config.offsetY is read as the picked drip's index; an index outside the list, such
            // as -1, stores a null dripId.
            dripEditState.dripId = dripViewModel.currentState().viewStateListDrip
                .getOrNull(config.offsetY)?.dripDataModel?.drip?.dripId
            // A full refresh, so both the old and the new picked frames redraw.
            dripAdapter.notifyDataSetChanged()
        })
        dripViewModel.dripUpdateEvent.observe(viewLifecycleOwner, FunctionObserverWrapper { holder ->
            holder as app.drip2.DripItemHolder
            // Each update of the picked drip's load result is handed to the overlay as it comes.
            overlayView.setDripLoadResult(holder.dripItemViewState.dripLoadResult)
        })

        // Uses the same store as the drip view model, so both share this fragment's lifetime.
        val imageBackgroundViewModel = ViewModelProvider(
            this,
            ImageBackgroundViewModelFactory(segmentationLoader, dripEditState, requireActivity().application)
        ).get(ImageBackgroundViewModel::class.java)
        backgroundViewModel = imageBackgroundViewModel

        imageBackgroundViewModel.viewState.observe(viewLifecycleOwner, FunctionObserverWrapper { state ->
            state as ImageBackgroundViewState
            backgroundAdapter.items.clear()
            backgroundAdapter.items.addAll(state.itemViewStateList)
            if (state.changedPosition == -1) {
                backgroundAdapter.notifyDataSetChanged()
            } else {
                backgroundAdapter.notifyItemChanged(state.changedPosition)
            }
        })
        imageBackgroundViewModel.selectionEvent.observe(viewLifecycleOwner, FunctionObserverWrapper { event ->
            event as BackgroundSelectionEvent
            // A selectedIndex outside the list, such as -1, stores a null backgroundId.
            dripEditState.backgroundId = event.viewState.itemViewStateList
                .getOrNull(event.selectedIndex)?.backgroundDataModel?.background?.backgroundId
            backgroundAdapter.notifyDataSetChanged()
            // Scrolls only for a real index, which brings the picked cell into view.
            if (event.selectedIndex != -1) backgroundList.scrollToPosition(event.selectedIndex)
        })
        // The picked background, once loaded, is drawn under the drip.
        imageBackgroundViewModel.itemSelectedEvent.observe(viewLifecycleOwner, FunctionObserverWrapper { event ->
            event as BackgroundItemSelectedEvent
            overlayView.setBackgroundLoadResult(event.itemViewState.backgroundItemImageLoadResult)
        })
    }

    private fun onSegmentationResult(result: SegmentationResult) {
        // The spinner shows only for Progress; any success or error hides it and tells
        // loadingListener false.
        progressLayout.visibility = if (result is SegmentationResult.Progress) View.VISIBLE else View.GONE
        loadingListener?.invoke(result is SegmentationResult.Progress)
        when (result) {
            is SegmentationResult.Success -> {
                // An empty cut-out has nothing to drip from.
                if (result.segmentedBitmapRect.isEmpty) {
                    // Returning before the overlay gets the result keeps openMaskEdit a no-op for
                    // this cut-out.
                    mainEditorC?.invoke(Throwable("ZenlaNiaEditFragment : SegmentationRect is empty"))
                    return
                }
                overlayView.setCompletedSegmentationResult(result)
                // A mask edit already handed in is drawn right after the cut-out is set, so it is
                // not lost when the cut-out arrives late.
                maskEditResult?.let { overlayView.setEditedMaskBitmap(it.bitmap) }
            }
            is SegmentationResult.Error -> mainEditorC?.invoke(result.throwable)
            is SegmentationResult.Progress -> Unit
        }
    }

    private fun applyDrip() {
        // Does nothing until onViewCreated has made the view model.
        val dripViewModel = viewModel ?: return
        // currentStateOrNull avoids calling currentState before the first value; a
        // selectedPosition of -1 gives no drip, so only the background can hold the apply back.
        val selected = dripViewModel.currentStateOrNull()
            ?.viewStateListDrip?.getOrNull(dripViewModel.selectedPosition)
        val drip = selected?.dripDataModel?.drip
        // The background drawn is the last one loaded: a pro one stays drawn while the picked one loads.
        val proBackground = backgroundViewModel?.isSelectedItemPro == true ||
            overlayView.backgroundLoadResult?.backgroundItem?.premium == true
        // A pro drip or background is not applied while the user is not premium: the offer is
        // shown instead.
        if ((drip?.premium == true || proBackground) &&
            !PremiumHelper.getInstance().hasActivePurchase() &&
            !PremiumPurchaseHelper.isFeatureEnabled(PREMIUM_FLAG)
        ) {
            // The id given is the pro drip's when the drip is pro, else the background id, else
            // empty; for example, a free drip over a pro background with a null backgroundId gives
            // an empty string.
            layoutHolder?.invoke((if (drip?.premium == true) drip.dripId else dripEditState.backgroundId) ?: "")
            return
        }
        // Rendered on the computation scheduler and handed back on the main thread; the
        // subscription is cleared with the view.
        overlayView.getResultBitmapObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val resultBitmap = result.data
                // A success with no bitmap goes to the error path with result.error, which may be
                // null.
                if (result.isSuccess() && resultBitmap != null) {
                    mainEditorA?.invoke(DripFragmentResultData(resultBitmap))
                } else {
                    mainEditorC?.invoke(result.error)
                }
            }, { mainEditorC?.invoke(it) })
            .also { disposables.add(it) }
    }

    /**
     * Mask edit: the host opens the mask editor over this screen with the photo, the cut-out's mask
     * and the brush and strokes of an earlier edit (replayed over that mask); taps before the
     * cut-out is done are ignored.
     */
    fun openMaskEdit() {
        // With no cut-out yet there is no mask to edit, so the tap is dropped.
        val result = overlayView.segmentationResult ?: return
        val lastEdit = maskEditResult
        // With no lastEdit, the editor opens with the CLEAR brush at 0.3 and no strokes; when
        // layoutState is null, the call does nothing.
        layoutState?.invoke(
            MaskEditData(
                MaskEditFragmentRequestData(
                    bitmapPath = null,
                    maskPath = result.maskFilePath,
                    lastBrushType = lastEdit?.lastBrushType ?: BrushType.CLEAR,
                    brushPercent = lastEdit?.brushPercent ?: 0.3f,
                    currentDrawingDataList = lastEdit?.currentDrawingDataList ?: emptyList(),
                    currentRedoDrawingDataList = lastEdit?.currentRedoDrawingDataList ?: emptyList()
                ),
                result.sourceBitmap,
                result.segmentedBitmap
            )
        )
    }

    /** The mask editor's result: kept for the next edit, and its mask drawn once the view is laid out. */
    fun setMaskEditResult(mask: MaskEditFragmentResultData) {
        maskEditResult = mask
        // overlayView is lateinit, so this must come after onViewCreated. A laid-out view with no
        // pending layout draws the mask now; otherwise a layout listener draws it after the next
        // layout.
        if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
            overlayView.setEditedMaskBitmap(mask.bitmap)
        } else {
            overlayView.addOnLayoutChangeListener(EditedMaskLayoutListener(this, mask))
        }
    }

    // The standalone drip screen's forms (DripFragment) of the listeners above.
    @JvmName("setBitmapFromHost")
    fun setBitmap(newValue: Bitmap?) {
        // Must be called before onCreate, which hands bitmap to the cut-out once.
        bitmap = newValue
    }

    /**
     * The applied picture is saved into the app's cache first and handed on with the saved file's
     * path; a failed save goes to the error listener.
     */
    fun setResultListener(listener: ((DripFragmentResultData) -> Unit)?) {
        // The wrapper saves first and then calls the listener with the saved path. result.bitmap
        // must be non-null and the fragment must be attached for requireContext. A failed save
        // goes to whatever mainEditorC holds at that time.
        mainEditorA = listener?.let {
            { result ->
                BitmapSaver(requireContext()).saveToCache(result.bitmap!!, R.string.directory,
                    { listener(result.copy(bitmapSavedPath = it)) }, { mainEditorC?.invoke(it) })
            }
        }
    }

    fun setErrorListener(listener: ((Throwable) -> Unit)?) {
        // A null error becomes an IllegalStateException, so the listener always gets a Throwable.
        mainEditorC = listener?.let { { error -> it(error ?: IllegalStateException("drip edit failed")) } }
    }

    fun setLoadingListener(listener: ((Boolean) -> Unit)?) {
        loadingListener = listener
    }

    fun setMessageListener(listener: ((String) -> Unit)?) {
        messageListener = listener
    }

    fun setBackPressedListener(listener: (() -> Unit)?) {
        // The Boolean is dropped, so this listener runs on every back press, whether a drip is
        // picked or not.
        mainEditorB = listener?.let { { _ -> it() } }
    }

    fun setProClickListener(listener: ((String) -> Unit)?) {
        layoutHolder = listener
    }

    fun setMaskEditRequestListener(listener: ((MaskEditData) -> Unit)?) {
        layoutState = listener
    }

    /**
     * currentState is called only once viewStateLiveData holds a value.
     */
    private fun DripViewModel.currentStateOrNull() =
        if (viewStateLiveData.value == null) null else currentState()

    /** Shown again after the mask editor closes: the root takes focus back. */
    fun onFragmentShown() {
        // focusableInTouchMode lets requestFocus succeed while the device is in touch mode.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
    }

    /**
     * Both the editing state and the mask key are stored, so onCreate can find the same state and
     * mask file.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, dripEditState)
        outState.putString(KEY_MASK_FILE_KEY, maskBitmapFileKey)
    }

    override fun onDestroyView() {
        // Clears before super, ending the result and render subscriptions that would write to this
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The cut-out is cancelled only here, not with the view, so it keeps running while only
        // the view is rebuilt.
        segmentationLoader.cancelSegmentation()
        super.onDestroy()
    }

    /** The drip list: a cell per drip, its icon, its load progress and the picked frame. */
    private inner class DripListAdapter : RecyclerView.Adapter<DripListAdapter.DripCellHolder>() {

        val items = arrayListOf<DripItemViewState>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DripCellHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_drip_cell, parent, false))

        override fun onBindViewHolder(holder: DripCellHolder, position: Int) {
            val item = items[position]
            val drip = item.dripDataModel?.drip
            val iconPath = drip?.iconPath
            if (!iconPath.isNullOrEmpty()) {
                when (item.dripDataModel?.origin) {
                    Origin.ASSET -> Picasso.get().load("file:///android_asset/$iconPath").into(holder.icon)
                    Origin.REMOTE -> Picasso.get().load(iconPath).into(holder.icon)
                    else -> Unit
                }
            }
            val viewState = item as? DripDataItemViewState
            // Progress text shows only for a drip item whose load is in progress; other cells get
            // an empty text.
            holder.progress.text = if (viewState?.dripLoadResult?.isInProgress() == true) viewState.getProgressText() else ""
            holder.selection.background = if (item.isSelected && viewState != null) viewState.createSelectedBackground() else null
            holder.itemView.setOnClickListener {
                // The position is read at tap time, so a shifted cell reports where it is now;
                // NO_POSITION, during removal or before layout, is ignored.
                val clicked = holder.bindingAdapterPosition
                if (clicked != RecyclerView.NO_POSITION) {
                    viewModel?.selectDripItem(clicked, items[clicked], true)
                }
            }
        }

        /**
         * Declared inside the drip adapter, so the background adapter makes it through
         * dripAdapter.
         */
        inner class DripCellHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: AppCompatImageView = view.findViewById(R.id.imageViewDripIcon)
            val progress: TextView = view.findViewById(R.id.textViewDripProgress)
            val selection: View = view.findViewById(R.id.selectionDripFrame)
        }
    }

    /** The background list: none first, then the backgrounds, with load progress and the picked frame. */
    private inner class BackgroundListAdapter : RecyclerView.Adapter<DripListAdapter.DripCellHolder>() {

        val items = arrayListOf<BackgroundItemViewState>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            dripAdapter.DripCellHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_drip_cell, parent, false))

        override fun onBindViewHolder(holder: DripListAdapter.DripCellHolder, position: Int) {
            val item = items[position]
            val iconPath = item.backgroundDataModel.background.iconPath
            // A rebound cell drops its previous load first, so a late image can't land in the
            // wrong row.
            Picasso.get().cancelRequest(holder.icon)
            // NONE is checked first, so the none cell shows ic_none whatever its path; after that,
            // an empty path clears the icon.
            when {
                item.origin == Origin.NONE -> holder.icon.setImageResource(R.drawable.ic_none)
                iconPath.isNullOrEmpty() -> holder.icon.setImageDrawable(null)
                item.origin == Origin.ASSET -> Picasso.get().load("file:///android_asset/$iconPath").into(holder.icon)
                item.origin == Origin.REMOTE -> Picasso.get().load(iconPath).into(holder.icon)
            }
            val loadResult = item.backgroundItemImageLoadResult
            holder.progress.text =
                if (item.backgroundSelected && loadResult?.isInProgress() == true) "%${loadResult.getProgress().toInt()}" else ""
            // Every item's style must be Colored, selected or not; any other style throws here.
            val border = item.backgroundSelectionStyle.selectionBorderStyle as SelectionBorderStyle.Colored
            holder.selection.background = if (item.backgroundSelected) {
                // The stroke width of 2 is in pixels and is not scaled by density.
                GradientDrawable().apply { setStroke(2, border.color) }
            } else {
                null
            }
            holder.itemView.setOnClickListener {
                val clicked = holder.bindingAdapterPosition
                if (clicked != RecyclerView.NO_POSITION) {
                    backgroundViewModel?.selectItem(clicked, items[clicked], true)
                }
            }
        }
    }

    // Adapts a Kotlin function to a LiveData observer, comparing equal by the wrapped function.
    class FunctionObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter
    {
        // Values arrive untyped; each observer above casts them to its own type.
        override fun onChanged(value: Any?) = function.invoke(value)

        // Equality is by the wrapped function, so two wrappers around one lambda count as one
        // observer when removing or re-adding.
        override fun equals(other: Any?): Boolean {
            if (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter) {
                return this.getFunctionDelegate() == other.getFunctionDelegate()
            }
            return false
        }

        override fun getFunctionDelegate(): Function<*> = function

        // Hash matches equals by hashing the same wrapped function.
        override fun hashCode(): Int = function.hashCode()
    }

    companion object {
        private const val KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE"
        private const val KEY_BUNDLE_TAB_CONFIG = "KEY_BUNDLE_TAB_CONFIG"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_MASK_FILE_KEY = "KEY_MASK_FILE_KEY"
        /**
         * The feature name passed to isFeatureEnabled; when that feature is enabled, pro items
         * apply without a purchase.
         */
        private const val PREMIUM_FLAG = "imagedriplib"

        /** The deep link and the tabs go in the arguments, under the keys read above. */
        fun newInstance(
            dripDeepLinkData: DeepLinkResult.DripDeepLinkData,
            dripTabConfig: DripSegmentationTabConfig
        ) = DripEditFragment().apply {
            // The arguments are set here, before the fragment can be added, so onCreate and
            // onViewCreated can read them.
            arguments = Bundle().apply {
                putParcelable(KEY_BUNDLE_TYPE, dripDeepLinkData)
                putSerializable(KEY_BUNDLE_TAB_CONFIG, dripTabConfig)
            }
        }
    }
}
