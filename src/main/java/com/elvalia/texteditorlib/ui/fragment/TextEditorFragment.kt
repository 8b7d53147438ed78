/*
 * Runs a screen for placing styled texts on a photo. It combines a preview of the photo with
 * movable text stickers, a controller panel of style tabs and a text input overlay. onCreateView
 * inflates the binding and must run before onActivityCreated, which gets the view models, wires
 * every panel listener and restores texts from saved state or arguments, drawing each one only
 * after its font detail is fetched. Style edits go through updateActiveText, which writes to
 * TextStyleViewModel first and then redraws the preview from it, so the view model's styles feed
 * both the panels and the saved state. On done, the preview is rendered to a bitmap and sent to
 * the host callbacks.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.node.z_2
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.data.model.TextStateData
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.view.TextControllerType
import app.binding.AddTextBaseBinding
import androidx.core.os.bundleOf
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import loader.LoadedBitmapData
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class TextEditorFragment : Fragment() {

    companion object {
        /** A screen opened on [config]'s texts (or, with none, on a new text). */
        fun createFromConfig(config: TextEditorFragmentConfig?): TextEditorFragment {
            return TextEditorFragment().apply {
                // The config is stored under "KEY_BUNDLE_FRAGMENT_CONFIG". onActivityCreated reads
                // it only when no saved state exists. A null config leads to the new-text branch
                // there.
                arguments = bundleOf("KEY_BUNDLE_FRAGMENT_CONFIG" to config)
            }
        }

        /**
         * A screen opened on the deep link's text, in the deep link's font, with its style presets
         * open; a blank text (the editor's Text tab) opens it on a new text.
         */
        fun createFromDeepLink(textDeepLinkData: DeepLinkResult.TextDeepLinkData): TextEditorFragment {
            // An empty list with a null controller type lands in onActivityCreated's else branch:
            // the add-text tab in locked mode with the input shown.
            if (textDeepLinkData.text.isBlank()) return createFromConfig(TextEditorFragmentConfig(ArrayList(), null))
            // A missing fontId becomes a request with an empty id rather than null.
            val styleData = TextStyleData(
                text = textDeepLinkData.text,
                textStyleFontData = TextStyleFontData(FontDetailRequest(textDeepLinkData.fontId ?: ""))
            )
            // A non-null PRESET type makes onActivityCreated open on that tab and skip locked
            // mode.
            return createFromConfig(
                TextEditorFragmentConfig(arrayListOf(TextItemConfig(styleData, null)), TextControllerType.PRESET)
            )
        }
    }

    lateinit var binding: AddTextBaseBinding
    /**
     * This and the next two listeners are filled only through their public setters and stay null
     * until then.
     */
    private var onDoneListener: ((LoadedBitmapData) -> Unit)? = null
    private var onItemSelectedListener: ((String) -> Unit)? = null
    private var onCloseListener: (() -> Unit)? = null

    /**
     * Handed to mainViewModel.setBitmap in onActivityCreated, so setInitialBitmap has to be called
     * before the fragment reaches that point.
     */
    var bitmap: Bitmap? = null
    var textEditorViewModel: TextStyleViewModel? = null
    var mainViewModel: TextEditorMainViewModel? = null
    /**
     * Invoked when the font market is clicked in the panel; set by setFontMarketListener.
     */
    var photoEditorCallback: (() -> Unit)? = null
    /**
     * Receives the same rendered bitmap as onDoneListener in onDoneProcess.
     */
    var photoEditorCloseCallback: ((Bitmap?) -> Unit)? = null
    var fontViewModel: FontsViewModel? = null
    var stickerViewModel: TextStyleListViewModel? = null
    /**
     * Receives true when the view model reports hasAllStyles and false otherwise; set by
     * setOnExitConfirmListener.
     */
    var onBackRequested: ((Boolean) -> Unit)? = null
    /**
     * Posts the delayed controller reveal for a new text; onDestroy removes anything still
     * pending.
     */
    val mainHandler = Handler()
    /**
     * Holds the font-detail subscriptions started in onActivityCreated; onDestroy passes them to
     * k0_2.g.
     */
    val disposables = CompositeDisposable()
    var config: TextEditorFragmentConfig? = null
    var savedVisibility: Int? = null
    var imageLoader: (() -> Unit)? = null
    val delayHandler = Handler()

    /**
     * Tools always take the given visibility. The container follows only when flipping between
     * VISIBLE and INVISIBLE, so a GONE container stays GONE, and a GONE argument changes tools
     * alone. Example: INVISIBLE with the container VISIBLE hides both.
     */
    fun setControllerVisibility(currentVisibility: Int) {
        binding.toolsLayout.visibility = currentVisibility
        when (currentVisibility) {
            View.INVISIBLE -> {
                if (binding.containerLayout.visibility == View.VISIBLE) {
                    binding.containerLayout.visibility = currentVisibility
                }
            }

            View.VISIBLE -> {
                if (binding.containerLayout.visibility == View.INVISIBLE) {
                    binding.containerLayout.visibility = currentVisibility
                }
            }
        }
    }

    /**
     * Enabled from the start; back presses are handled in priority order: close the open input,
     * collapse an open style panel, then ask the host to confirm.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.addTextView.visibility == View.VISIBLE) {
                binding.addTextView.onCancelClicked?.invoke()
                binding.addTextView.hide()
                setControllerVisibility(View.VISIBLE)
            } else if (binding.controllerView.panelOpen && binding.controllerView.getCurrentTextControllerType() != TextControllerType.ADD_TEXT) {
                binding.controllerView.toggleSlide()
            } else if (textEditorViewModel?.hasAllStyles() == true) {
                onBackRequested?.invoke(true)
            } else {
                // Disabling lets the next dispatch pass to later callbacks instead of returning
                // here; onHiddenChanged(false) enables it again.
                this.isEnabled = false
                onBackRequested?.invoke(false)
            }
        }
    }

    /**
     * Pairs each style held by the view model with the preview sticker's geometry for the same id.
     * Ids without a sticker get a null state, and ids whose style is null are left out.
     */
    fun collectTextConfigs(): ArrayList<TextItemConfig> {
        val textConfigList = ArrayList<TextItemConfig>()

        // Any exception ends the loop silently, returning the items collected up to that point.
        runCatching {
            // toList takes a snapshot of the keys before iterating.
            textEditorViewModel?.textStyles?.keys?.toList()?.forEach {
                val textStyle: TextStyleData? = textEditorViewModel?.getTextStyle(it)
                val activeTextSticker = binding.previewText.stickerController.stickers[it]

                val textSticker: TextStateData? = when (activeTextSticker != null) {
                    true -> {
                        TextStateData(
                            width = activeTextSticker.textWidth,
                            backgroundRectF = activeTextSticker.textRect,
                            backgroundMatrix = activeTextSticker.transform,
                            textMatrix = activeTextSticker.contentMatrix,
                            snapBackgroundMatrix = activeTextSticker.snapTransform,
                            mode = activeTextSticker.mode
                        )
                    }

                    false -> null
                }

                if (textStyle != null) {
                    textConfigList.add(TextItemConfig(textStyle, textSticker))
                }
            }
        }

        return textConfigList
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // All four view models come from this fragment's own viewModelStore, so they are scoped to
        // this fragment rather than to the activity.
        mainViewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application),
            defaultViewModelCreationExtras
        )[TextEditorMainViewModel::class.java]

        // Uses the same tag as the dialog shown from the remove listener below; a confirmed action
        // removes the selected text.
        ActionBottomSheetDialog.observeActionBottomSheetAction(
            "TextEditorLibRemoveTextDialog",
            childFragmentManager,
            viewLifecycleOwner
        ) {
            binding.previewText.removeActiveText()
        }

        mainViewModel!!.state.observe(viewLifecycleOwner) { loadedBitmap ->
            binding.previewText.setBitmap(loadedBitmap)
        }

        // The bitmap from setInitialBitmap goes in together with the picture path that
        // onSaveInstanceState stored, which is null on a first start.
        val uriLocal = bitmap
        val path = savedInstanceState?.getString("KEY_PICTURE_PATH")
        mainViewModel!!.setBitmap(uriLocal, path)

        textEditorViewModel =
            ViewModelProvider(
                viewModelStore,
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application),
                defaultViewModelCreationExtras
            )[TextStyleViewModel::class.java]

        val fontListViewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application),
            defaultViewModelCreationExtras
        ).get(FontsViewModel::class.java)
        fontViewModel = fontListViewModel

        fontListViewModel.getFontItemsLiveData().observe(viewLifecycleOwner) {
            binding.controllerView.setFontItems(it)
        }

        val textStyleListViewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application),
            defaultViewModelCreationExtras
        ).get(TextStyleListViewModel::class.java)
        stickerViewModel = textStyleListViewModel

        textStyleListViewModel.styleItems.observe(viewLifecycleOwner) {
            binding.controllerView.setStyleItems(it)
        }

        // Registered with the view lifecycle, so the callback is dropped when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Starts with both flags false; the view model's state observer below replaces them with
        // copies.
        binding.textFragmentHandler = TextStyleState(
            hasAllStyles = false,
            isValidAll = false
        )

        // Selecting a text in the preview opens the input on that text's style, hiding tools and
        // showing the container.
        binding.previewText.setActiveTextModelChangeListener { textStyle ->
            binding.toolsLayout.visibility = View.INVISIBLE
            binding.containerLayout.visibility = View.VISIBLE
            binding.addTextView.show(textStyle)
        }

        binding.previewText.setActiveTextRemoveClickedListener {
            ActionBottomSheetDialog.newInstance(
                ActionBottomSheetData(
                    "TextEditorLibRemoveTextDialog",
                    R.string.text_editor_lib_remove_text_title,
                    R.string.text_editor_lib_remove_text_subtitle,
                    R.string.text_editor_lib_remove_text_primary_btn,
                    true,
                    R.string.text_editor_lib_remove_text_secondary_btn
                )
            ).show(childFragmentManager, "TextEditorLibRemoveTextDialog")
        }

        // A double tap opens the same input as a selection change, with the visibility changes
        // made after show.
        binding.previewText.setTextDoubleTapListener {
            binding.addTextView.show(it)
            binding.toolsLayout.visibility = View.INVISIBLE
            binding.containerLayout.visibility = View.VISIBLE
        }

        // Adding from the panel opens an empty input; setControllerVisibility(INVISIBLE) hides the
        // container too if it was visible.
        binding.controllerView.setAddTextSelectionListener {
            binding.addTextView.show(null)
            setControllerVisibility(View.INVISIBLE)
        }

        binding.controllerView.setControllerTypeChangedListener {
            setControllerType(it)
        }

        binding.controllerView.setPresetSelectionListener { selection, _ ->
            binding.previewText.setTextPreset(selection)
            // After the preset is drawn, the preview's style for the selected text is copied into
            // the view model and loaded into the panel; with no selection, nothing follows.
            binding.previewText.activeTextId?.let { keepTextStyle(it) }?.let(binding.controllerView::setInitialData)
        }

        //font
        binding.controllerView.setFontSelectionListener { item ->
            updateActiveText { textEditorViewModel?.updateFont(it, item.textStyleFontData) }
        }
        binding.controllerView.setFontMarketClickedListener {
            photoEditorCallback?.invoke()
        }

        //color
        binding.controllerView.setColorFontSelectionListener { data, _ ->
            updateActiveText { textEditorViewModel?.updateColorFont(it, data) }
        }
        binding.controllerView.setColorFontOpacityChangeListener { data ->
            updateActiveText { textEditorViewModel?.updateColorFont(it, data) }
        }
        binding.controllerView.setColorStrokeSelectionListener { data, _ ->
            updateActiveText { textEditorViewModel?.updateColorStroke(it, data) }
        }
        binding.controllerView.setColorStrokeWidthChangeListener { data ->
            updateActiveText { textEditorViewModel?.updateColorStroke(it, data) }
        }
        binding.controllerView.setColorBackgroundSelectionListener { data, _ ->
            updateActiveText { textEditorViewModel?.updateColorBackground(it, data) }
        }
        binding.controllerView.setColorBackgroundOpacityChangeListener { data ->
            updateActiveText { textEditorViewModel?.updateColorBackground(it, data) }
        }

        //shadow
        binding.controllerView.setShadowAdjustBlurChangeListener { data ->
            updateActiveText { textEditorViewModel?.updateShadowAdjust(it, data) }
        }
        binding.controllerView.setShadowAdjustOpacityChangeListener { data ->
            updateActiveText { textEditorViewModel?.updateShadowAdjust(it, data) }
        }
        binding.controllerView.setShadowPositionHorizontalChangeListener { data ->
            updateActiveText { textEditorViewModel?.updateShadowPosition(it, data) }
        }
        binding.controllerView.setShadowPositionVerticalChangeListener { data ->
            updateActiveText { textEditorViewModel?.updateShadowPosition(it, data) }
        }
        binding.controllerView.setShadowColorSelectionListener { item ->
            updateActiveText { textEditorViewModel?.updateShadowColor(it, item.shadowColorData) }
        }

        //alignment
        binding.controllerView.setAlignmentChangedListener { data ->
            updateActiveText { textEditorViewModel?.updateAlignment(it, data) }
        }
        binding.controllerView.setAlignmentCharacterSpaceChangedListener { data ->
            updateActiveText { textEditorViewModel?.updateAlignment(it, data) }
        }
        binding.controllerView.setAlignmentLineSpaceChangedListener { data ->
            updateActiveText { textEditorViewModel?.updateAlignment(it, data) }
        }

        // addOrUpdateText returns the id of the text that was added or edited. Its style is copied
        // into the view model before the panel reads it.
        binding.addTextView.setOnApplyListener {
            val textId = binding.previewText.addOrUpdateText(it)
            keepTextStyle(textId)?.let(binding.controllerView::setInitialData)
            // A text exists now, so the style tabs unlock.
            binding.controllerView.disableLockedMode()
            // The input closes as on cancel, the typed text staying selected.
            binding.addTextView.hide()
            binding.toolsLayout.visibility = View.VISIBLE
            binding.containerLayout.visibility = View.INVISIBLE
        }

        // Replaces the binding state with a copy, so any other fields of the handler are kept.
        textEditorViewModel?.state?.observe(viewLifecycleOwner) {
            binding.textFragmentHandler = binding.textFragmentHandler?.copy(
                hasAllStyles = it.hasAllStyles,
                isValidAll = it.isValidAll,
            )
        }

        // Unlike the apply path, cancel also deselects the text in the preview.
        binding.addTextView.setOnCancelListener {
            binding.addTextView.hide()
            binding.toolsLayout.visibility = View.VISIBLE
            binding.previewText.disableActiveText()
            binding.containerLayout.visibility = View.INVISIBLE
        }

        // Saved state wins over arguments, so after recreation the config written by
        // onSaveInstanceState replaces the one the fragment was created with.
        var fragmentConfig: TextEditorFragmentConfig? = null
        fragmentConfig =
            savedInstanceState?.getParcelable("KEY_FRAGMENT_SAVED_STATE")
        fragmentConfig =
            fragmentConfig ?: arguments?.getParcelable("KEY_BUNDLE_FRAGMENT_CONFIG")

        config = fragmentConfig
        // With no config at all, the input's cancel callback runs before the new-text branch.
        if (fragmentConfig == null) {
            binding.addTextView.onCancelClicked?.invoke()
        }
        when {
            // Texts to restore: the panel opens on the configured tab, or on ADD_TEXT when none is
            // given.
            fragmentConfig != null && fragmentConfig.textItemConfigList.isNotEmpty() -> {
                binding.controllerView.setupInitialSegmentation(fragmentConfig.textControllerType)

                val configType: TextControllerType =
                    fragmentConfig?.textControllerType ?: TextControllerType.ADD_TEXT
                setControllerType(configType)

                // A null configured type locks the panel and closes the input even though texts
                // exist.
                if (config?.textControllerType == null) {
                    binding.controllerView.enableLockedMode()
                    binding.addTextView.onCancelClicked?.invoke()
                    binding.addTextView.hide()
                }

                setControllerVisibility(View.VISIBLE)

            }

            else -> {
                // No texts: add-text tab, locked panel and an open empty input. The controllers
                // are hidden and then shown again after 1000 ms through mainHandler.
                setControllerType(TextControllerType.ADD_TEXT)
                binding.controllerView.setupInitialSegmentation(TextControllerType.ADD_TEXT)
                binding.controllerView.enableLockedMode()
                binding.addTextView.show(null)

                setControllerVisibility(View.INVISIBLE)
                mainHandler.postDelayed({
                    setControllerVisibility(View.VISIBLE)
                }, 1000)
            }
        }

        // The config is given to the view model. Each text is drawn only when its font detail
        // arrives on the main thread, so texts may appear in any order.
        fragmentConfig?.let { fragmentConfig1 ->
            textEditorViewModel?.config = fragmentConfig1
            fragmentConfig1.textItemConfigList.forEach { data ->
                fontViewModel?.let { viewModel ->
                    val disposable = viewModel
                        .fetchFontDetail(data.textStyleData.textStyleFontData.fontDetailRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { fontDetail ->
                            val textId = binding.previewText.updateFont(data, fontDetail)
                            // The preview returns the drawn text's id, and its style is then kept
                            // in the view model for the panels and saved state.
                            keepTextStyle(textId)
                        }
                    k0_2.j(disposables, disposable)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, and every later method depends on it being set.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_text_edittor,
            container,
            false
        )

        // Tapping the tools area opens an empty input and hides the tools.
        binding.toolsLayout.setOnClickListener {
            binding.addTextView.show(null)
            setControllerVisibility(currentVisibility = View.INVISIBLE)
        }

        // Tapping the container acts as a cancel: it runs the cancel callback, closes the input,
        // deselects the text and shows the controllers.
        binding.containerLayout.setOnClickListener {
            binding.addTextView.onCancelClicked?.invoke()
            binding.addTextView.hide()
            binding.previewText.disableActiveText()
            setControllerVisibility(View.VISIBLE)
        }

        // The close button goes through the same steps as a system back press.
        binding.closeButton.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }

        binding.confirmButton.setOnClickListener(ViewClickListener(this, 0))

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onDestroy() {
        // Pending posts such as the delayed reveal are removed before the subscriptions are
        // released.
        delayHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        k0_2.g(disposables)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden screen stops taking back presses; showing it again also undoes the self-disable
        // in the back callback.
        backPressedCallback.isEnabled = !hidden
    }

    /** A style change of the selected text: into the view model, then drawn. */
    /**
     * The view model keeps the preview's style of [textId] (the style panels and the saved state read
     * it); the style is returned, null when the preview has none.
     */
    private fun keepTextStyle(textId: Int): TextStyleData? =
        binding.previewText.textStyles[textId]?.also { textEditorViewModel?.textStyles?.put(textId, it) }

    /**
     * Does nothing when no text is selected. Example: a color change with text 3 selected calls
     * updateColorFont(3, data), then draws getTextStyle(3) into the preview. The order matters,
     * because the preview is redrawn from the view model's already updated style.
     */
    private fun updateActiveText(update: (Int) -> Unit) {
        val textId = binding.previewText.activeTextId ?: return
        update(textId)
        textEditorViewModel?.getTextStyle(textId)?.let { binding.previewText.updateTextStyle(textId, it) }
    }

    /**
     * Has effect only if called before onActivityCreated reads the field.
     */
    fun setInitialBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun setOnDoneListener(callback: ((LoadedBitmapData) -> Unit)?) {
        onDoneListener = callback
    }

    /**
     * Stored as onBackRequested; the Boolean is the view model's hasAllStyles.
     */
    fun setOnExitConfirmListener(callback: ((Boolean) -> Unit)?) {
        onBackRequested = callback
    }

    fun setOnItemSelectedListener(callback: ((String) -> Unit)?) {
        onItemSelectedListener = callback
    }

    fun setOnCloseListener(onCloseListener: (() -> Unit)?) {
        this.onCloseListener = onCloseListener
    }

    fun setFontMarketListener(listener: () -> Unit) {
        photoEditorCallback = listener
    }

    /** The first font of the pack picked in the font market goes to the selected text. */
    fun applyMarketFont(font: MarketDetailModel.Font) {
        // An empty pack or no selected text leaves everything unchanged.
        val fontItem = font.marketItem.fontItemList.firstOrNull() ?: return
        val textId = binding.previewText.activeTextId ?: return
        // Unlike the panel's font listener, this passes the market font item along with its
        // request.
        textEditorViewModel?.updateFont(textId, TextStyleFontData(FontDetailRequest(fontItem.fontId), fontItem))
        textEditorViewModel?.getTextStyle(textId)?.let { binding.previewText.updateTextStyle(textId, it) }
    }

    /** Refreshes the apply button's look (e.g. after a purchase in the market). */
    fun updateBindingState() {
        // Reassigning the same state and calling invalidateAll makes the layout re-evaluate its
        // bindings without changing the data.
        binding.textFragmentHandler?.let {
            binding.textFragmentHandler = it
            binding.invalidateAll()
        }
    }

    /**
     * Runs the same steps as onDoneProcess.
     */
    fun doneProcessWithAd() {
        onDoneProcess()
    }

    /**
     * A pro style for a user who is not pro opens the premium offer; otherwise the photo with the
     * texts drawn on it goes to the done listener (and to the host form's result listener).
     */
    fun onDoneProcess() {
        // Diverts only when hasAllStyles is true and z_2.isCacheUsable returns false; otherwise
        // the result is produced.
        if (binding.textFragmentHandler?.hasAllStyles == true && !z_2.isCacheUsable(requireContext().applicationContext)) {
            onItemSelectedListener?.invoke("TextEditorFragment")
            return
        }
        // The selection is cleared, the preview renders one bitmap, and that same bitmap goes to
        // both listeners.
        binding.previewText.disableActiveText()
        val result = binding.previewText.createResultBitmap()
        onDoneListener?.invoke(LoadedBitmapData(result))
        // The host form of the screen (TextEditorHostFragment) hands its result listener here.
        photoEditorCloseCallback?.invoke(result)
    }

    /**
     * The toolbar title state is rebuilt from the type and the bindings are refreshed at once.
     */
    fun setControllerType(controllerType: TextControllerType) {
        binding.styleFragmentHandler = TextToolbarTitleViewState(controllerType)
        binding.invalidateAll()
    }

    /**
     * Only a CreatedState gives a picture path; every other state stores null. The path and the
     * current texts and tab are read back in onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val imageLoadState = mainViewModel?.stateData?.value
        val path = when (imageLoadState) {
            is ImageLoadState.CreatedState -> imageLoadState.picturePath
            ImageLoadState.CancelledState -> null
            ImageLoadState.IdleState -> null
            null -> null
        }

        outState.putString("KEY_PICTURE_PATH", path)

        val textConfigList = collectTextConfigs()
        val controllerType = binding.controllerView.getCurrentTextControllerType()
        outState.putParcelable(
            "KEY_FRAGMENT_SAVED_STATE",
            TextEditorFragmentConfig(
                textItemConfigList = textConfigList,
                textControllerType = controllerType
            )
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * previouslyIsAppPro is read once per view; it makes the binding refresh run at most once, on
     * the first true value after a false start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var previouslyIsAppPro = z_2.isCacheUsable(requireContext().applicationContext)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view lifecycle is at least RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only true values pass. Collection restarts on each resume, but the flag stays
                // set for this view, so repeated true values do nothing.
                z_2.getInstance(requireContext().applicationContext).isAppProAsFlow().filter { it == true }.collectLatest {
                    if (!previouslyIsAppPro) {
                        previouslyIsAppPro = true
                        binding.textFragmentHandler?.let {
                            binding.textFragmentHandler = it
                            binding.invalidateAll()
                        }
                    }
                }
            }
        }
    }
}
