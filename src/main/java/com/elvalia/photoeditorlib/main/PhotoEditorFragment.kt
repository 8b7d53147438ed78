/*
 * Hosts the photo editor's main screen: it shows the current bitmap, opens editing module
 * fragments over it, and wires each module's callbacks back into this fragment. onCreate reads the
 * argument bundle, onViewCreated sets up click handlers and subscribes to the history cache's
 * state stream, and onActivityCreated builds the view model, observes its streams and either
 * restores saved state or initializes the editor. The open module is tracked by lastFragment,
 * lastModuleName and lastModuleRef: handleDeepLink creates it, setFragmentListeners attaches
 * callbacks by its concrete type, and closeFragment removes it. Those fields and the history view
 * state are saved and restored across recreation.
 */
package com.elvalia.photoeditorlib.main

import actions.ActionSource
import app.column.LambdaDispatcher
import app.dispatch.CallbackAdapter
import app.dispatch.FunctionAdapter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.m0_2
import androidx.compose.animation.core.n0_2
import androidx.compose.foundation.gestures.j0_2
import androidx.compose.foundation.lazy.layout.c0_2
import androidx.compose.foundation.pager.q0_2
import androidx.compose.runtime.n2_2
import androidx.compose.ui.graphics.k0_2
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.o0_2
import app.ui.BackHandlingFragment
import app.callback.DispatchAction
import app.callback.DispatchCallback
import com.applovin.impl.w8_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvalia.common_libs.PHEventName
import app.keys.CropFragment as ImageCropFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imageposterlib.ui.ActionInvoker
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.photoeditorlib.R
import app.editor.PhotoEditorBinding as FragmentPhotoEditorBinding
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.portraitlib.ImagePortraitFragment
import com.elvalia.segmentationuilib.SegmentationFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import com.telriro.premiumhelper.PremiumHelper
import buffer.ViewBindingDelegate
import bitmap.result.ImageStateContainer
import net.elvalia.marketlibrary.ui.UpgradeActivity
import reporting.ErrorReporter
import history.cache.HistoryCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.lambdas.BranchingLambda
import app.ui.listeners.ClickHandler
import navigation.NavigationEventHandler
import deeplink.navigation.DeepLinkNavigator

/**
 * Lifecycle order matters here: onCreate sets fragmentBundle before onViewCreated dereferences it,
 * and onActivityCreated runs after the view exists, so binding and viewLifecycleOwner are usable
 * there.
 */
class PhotoEditorFragment : BackHandlingFragment() {

    /**
     * Comes from the delegate for the fragment_photo_editor layout; onCreateView returns its root
     * instead of inflating with the given inflater.
     */
    val binding: FragmentPhotoEditorBinding by ViewBindingDelegate(R.layout.fragment_photo_editor)

    /**
     * Assigned only in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoEditorViewModel: PhotoEditorViewModel
    /**
     * Runs the delayed focus and visibility tasks; onDestroy removes every pending callback and
     * message by passing a null token, so none run after destruction.
     */
    val handler: Handler = Handler()

    /**
     * Two flags pushed into the binding through setHistoryState; written to the saved-state bundle
     * and read back in onActivityCreated, otherwise it stays at both false.
     */
    var historyViewState: HistoryViewState = HistoryViewState(false, false)

    /**
     * The module fragment currently shown over the editor, or null when none is open; set by
     * handleDeepLink, restored from the fragment manager on recreation and cleared by
     * closeFragment.
     */
    var lastFragment: Fragment? = null
    /**
     * An empty string means no module is open; closeFragment resets it to empty while
     * lastModuleRef keeps its value.
     */
    var lastModuleName: String = ""
    /**
     * Passed as the previous reference to AnalyticsLogger.logClick and, with lastModuleName, to
     * logCancel.
     */
    var lastModuleRef: String = "unknown"

    /**
     * Null until onActivityCreated; logScreenView uses a safe call, so screen views logged before
     * then are dropped.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    var isInitialized: Boolean = false

    /**
     * Created in onViewCreated and handed to k0_2.g in onDestroy before the handler is cleared.
     */
    var subscription: Disposable? = null

    /**
     * Read from the arguments in onCreate; onViewCreated dereferences it with !!, so the fragment
     * must be started with a KEY_FRAGMENT_BUNDLE argument or it throws there.
     */
    var fragmentBundle: PhotoEditorFragmentBundle? = null

    /**
     * KEY_FRAGMENT_BUNDLE names the argument; the other keys name entries in the
     * saved-instance-state bundle, and each must match between onSaveInstanceState and
     * onActivityCreated.
     */
    companion object {
        private const val KEY_FRAGMENT_BUNDLE = "KEY_FRAGMENT_BUNDLE"
        private const val KEY_LAST_FRAGMENT = "KEY_LAST_FRAGMENT"
        private const val KEY_LAST_MODULE_NAME = "KEY_LAST_MODULE_NAME"
        private const val KEY_LAST_MODULE_REF = "KEY_LAST_MODULE_REF"
        private const val KEY_HISTORY_VIEW_STATE = "KEY_HISTORY_VIEW_STATE"

        /**
         * JvmStatic lets Java callers invoke this as a plain static method.
         */
        @JvmStatic
        fun logMenuClicked(menu: String) {
            // Sends photoeditorlib_menu_clicked with a map that ends up holding the menu name,
            // together with the payload that EventParamsUtils.mergeParams returns for that map and
            // two empty maps.
            val eventData = LinkedHashMap<String, Any>()
            val eventPayload = EventParamsUtils.mergeParams(eventData, emptyMap<String, Any>(), emptyMap<String, Any>())
            eventData["menu"] = menu
            androidx.appcompat.app.j_2.f("photoeditorlib_menu_clicked", eventData, eventPayload)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // Scoped to this fragment through the Android factory, so after a configuration change the
        // same view model instance comes back with its state.
        val application = requireActivity().application
        photoEditorViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[PhotoEditorViewModel::class.java]

        // Falls back to "no_file" when the bundle or its filePath is null.
        photoEditorViewModel.lastPath = fragmentBundle?.filePath ?: "no_file"

        // Observing with viewLifecycleOwner ties each observer to the view, so a recreated view
        // does not end up with duplicate observers.
        photoEditorViewModel.bitmapLiveData.observe(
            viewLifecycleOwner,
            Observer(DeepLinkBitmapCallback(this))
        )

        photoEditorViewModel.savingLiveData.observe(
            viewLifecycleOwner,
            Observer(SketchErrorCallback(this))
        )

        photoEditorViewModel.saveStateAliasLiveData.observe(
            viewLifecycleOwner,
            Observer(ShareResultCallback(this))
        )

        // Runs only when the fragment is being recreated.
        savedInstanceState?.let {

            // Preloads the history cache once the image display has been laid out.
            binding.imageDisplay.doOnLayout { HistoryCache.preloadCache() }

            // Uses the activity's fragment manager, the same one onSaveInstanceState writes to;
            // gives null when no fragment was saved.
            lastFragment = activity?.supportFragmentManager?.getFragment(
                it,
                KEY_LAST_FRAGMENT
            )
            lastModuleName = it.getString(
                KEY_LAST_MODULE_NAME,
                ""
            )
            lastModuleRef = it.getString(
                KEY_LAST_MODULE_REF,
                "unknown"
            )

            // A recreated module fragment is a new instance without its callbacks, so they are
            // attached again once lastFragment is restored.
            setFragmentListeners()

            // Null when nothing was saved; the default state is then kept.
            val historyViewState = it.getParcelable<HistoryViewState>(
                KEY_HISTORY_VIEW_STATE
            )
            if (historyViewState != null) {
                this.historyViewState = historyViewState

                // executePendingBindings applies the restored state now instead of on the next
                // frame.
                binding.setHistoryState(this.historyViewState)
                binding.executePendingBindings()
            }
        }

        // The editor is initialized only on first creation; on recreation the bundle and history
        // cache supply the state.
        val initializeEditor = q0_2(this, 3)
        if (savedInstanceState == null) {
            initializeEditor()
        }

        (requireActivity() as AppCompatActivity).let {
            // Listens for the discard dialog's result with the activity as owner; the request key
            // must match the one used in handleBackPress or no result arrives.
            ActionBottomSheetDialog.observeActionBottomSheetAction(
                requestKey = "PhotoEditorLibDiscardDialog",
                fragmentManager = it.supportFragmentManager,
                owner = it,
                onResult = BottomSheetResultCallback(this)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate, including recreation after a configuration change.
        PremiumHelper.getInstance().analytics.sendEvent("editor_started")
        // Null when the fragment was created without this argument.
        fragmentBundle = arguments?.getParcelable(
            KEY_FRAGMENT_BUNDLE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root takes focus so it receives key events while the editor is visible.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        // Posts w8_2(this, 4) after 300 ms; onHiddenChanged posts the same task again when the
        // fragment is shown.
        handler.postDelayed(w8_2(this, 4), 300L)

        return binding.root
    }

    override fun onDestroy() {
        // The history subscription is released before pending handler work is removed and the
        // fragment is torn down.
        k0_2.g(subscription)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * On hide it posts a different delayed task; on show it repeats the focus steps and delayed
     * task from onCreateView.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            handler.postDelayed(androidx.activity.p_2(this, 7), 300L)
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            handler.postDelayed(w8_2(this, 4), 300L)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The module fields are saved so onActivityCreated can restore the open module's
        // bookkeeping.
        outState.putParcelable(KEY_HISTORY_VIEW_STATE, historyViewState)
        outState.putString(KEY_LAST_MODULE_NAME, lastModuleName)
        outState.putString(KEY_LAST_MODULE_REF, lastModuleRef)

        // A local copy allows the null and isAdded checks; putFragment throws
        // IllegalStateException for a fragment not attached to the manager, so a detached module
        // is not saved.
        val previousFragment = lastFragment
        if (previousFragment != null && previousFragment.isAdded) {
            activity?.supportFragmentManager?.putFragment(
                outState,
                KEY_LAST_FRAGMENT,
                lastFragment!!
            )
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the save view state with an empty image container before any bitmap arrives.
        binding.setViewState(
            PhotoEditorSaveViewState(
                ImageStateContainer.Empty
            )
        )

        binding.primaryButton.setOnClickListener(ClickHandler(this, 2))
        binding.bottomView.onActionSelected = n0_2(this, 4)
        binding.bottomView.onCropDetailActionSelected = CropActionCallback(this)
        binding.bottomView.onEffectDetailActionSelected = EffectActionCallback(this)
        binding.tertiaryButton.setOnClickListener(TertiaryButtonClickListener())
        binding.secondaryButton.setOnClickListener(SecondaryButtonClickListener())
        binding.secondaryPanel.setOnClickListener(SaveClickListener(this))

        // The tab configuration comes from the argument bundle; the !! throws if onCreate found no
        // bundle.
        binding.bottomView.setInitialViewState(InitialViewState(fragmentBundle!!.tabConfig))

        // Cache work is subscribed on the IO scheduler and observed on the main thread, so the
        // callback can touch views; the second argument handles errors, so they do not reach
        // RxJava's global error handler.
        subscription = HistoryCache.stateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CallbackAdapter(HistoryStateCallback(this, 0), 2),
                androidx.compose.ui.graphics.colorspace.FunctionConsumer(ValueMapper(0), 6)
            )
    }

    /**
     * Optionally navigates back, removes the open module when the host is a PhotoEditorActivity,
     * clears the module fields, refocuses the root and logs the editor as the current screen.
     */
    fun closeFragment(isNavigateBack: Boolean) {

        if (isNavigateBack) {
            activity?.let {
                NavigationEventHandler.onNavigateBack(it)
            }
        }

        (activity as? PhotoEditorActivity)?.let { photoEditorActivity ->
            lastFragment?.let {
                photoEditorActivity.removeFragment(it)
            }
        }

        lastFragment = null
        lastModuleName = ""

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        logScreenView("PhotoEditorFragment")
    }

    /**
     * Clears the history, shows a toast if still attached, reports the error, then sets result
     * code 9701 on the activity and finishes it.
     */
    internal fun handleNullBitmapError() {
        HistoryCache.clearHistory()
        context?.let {
            Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show()
        }
        val throwable = Throwable("Current Bitmap is null")
        // Without a registered listener only this log line is written, and the safe call below
        // reports nothing.
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.report(throwable)
        activity?.setResult(9701)
        activity?.finish()
    }

    fun setBitmap(currentBitmap: Bitmap?) {
        // A null bitmap is ignored; otherwise it is shown first and then cached as a history
        // entry.
        currentBitmap ?: return
        binding.imageDisplay.setImageBitmap(currentBitmap)
        HistoryCache.cacheBitmap(BitmapRequest.create(currentBitmap))
    }

    /**
     * Opens the module for a deep link from the display's result bitmap, logging the click with
     * the new reference and the previous lastModuleRef; with no bitmap it takes the error path.
     */
    fun handleDeepLink(deepLink: DeepLinkResult, moduleRef: String) {
        val sourceBitmap: Bitmap? = binding.imageDisplay.resultBitmap
        if (sourceBitmap != null) {
            AnalyticsLogger.logClick(moduleRef, lastModuleRef)

            lastFragment = DeepLinkNavigator.createFragmentForDeepLink(
                this,
                sourceBitmap,
                deepLink
            )
        } else {
            handleNullBitmapError()
        }
        // Runs on both paths; after the error path lastFragment is unchanged, so any earlier
        // module gets its listeners again.
        setFragmentListeners()
    }

    /**
     * Matches the open module by its concrete type, logs a screen view and assigns its callbacks;
     * a null or unmatched fragment gets none. The logged names are fixed strings and do not all
     * match the class names.
     */
    fun setFragmentListeners() {
        lastFragment?.let {

            when (it) {

                is SegmentationFragment -> {
                    logScreenView("SegmentationFragment")
                    (lastFragment as SegmentationFragment).apply {
                        onEditResultCallback = EditResultHandler(this@PhotoEditorFragment, 0)
                        onActionSelectedCallbackListener = CropBackPressCallback(this@PhotoEditorFragment)
                        onSegmentedResultListener = n2_2(this@PhotoEditorFragment, 11)
                        onNextButtonClick = FunctionAdapter(this@PhotoEditorFragment, 6)
                    }
                }

                is DripEditHostFragment -> {
                    logScreenView("ZenlaNiaEditFragment")
                    (lastFragment as DripEditHostFragment).apply {
                        onEditorActionListener = EditResultHandler(this@PhotoEditorFragment, 1)
                        onSegmentationActionListener = EditorResultCallback(this@PhotoEditorFragment, 1)
                        onDripEditResultListener = ExportResultErrorCallback(this@PhotoEditorFragment)
                        onEditorSaveActionListener = m0_2(this@PhotoEditorFragment, 7)
                    }
                }

                is ImagePortraitFragment -> {
                    logScreenView("ImagePortraitEditFragment")
                    (lastFragment as ImagePortraitFragment).apply {
                        onClose = FaceVeinsCallback(this@PhotoEditorFragment)
                        onActionSelectedCallbackListener = { BranchingLambda(this@PhotoEditorFragment, 5)(it) }
                        onEditResultCallback = EditorResultCallback(this@PhotoEditorFragment, 0)
                    }
                }

                is ImageCropFragment -> {
                    logScreenView("ImageCropFragment")
                    (lastFragment as ImageCropFragment).apply {
                        onApplyClicked = ExportResultCallback(this@PhotoEditorFragment)
                        onCropFailed = o0_2(this@PhotoEditorFragment, 2)
                        onCancelClicked = { ActionInvoker(this@PhotoEditorFragment, 1).invoke() }
                    }
                }

                is TextEditorMainFragment -> {
                    logScreenView("TextEditorFragment")
                    (lastFragment as TextEditorMainFragment).apply {
                        setApplyListener(ImageLoadCallback(this@PhotoEditorFragment))
                        setCancelListener(BottomSheetBackPressCallback(this@PhotoEditorFragment))
                        setProItemApplyListener(DeepLinkUnsubscribedCallback(this@PhotoEditorFragment))
                    }
                }

                is SketchEditFragment -> {
                    logScreenView("SketchEditFragment")
                    (lastFragment as SketchEditFragment).apply {
                        onExportSuccess = SketchResultCallback(this@PhotoEditorFragment)
                        onNextButtonClick = ShareBackPressCallback(this@PhotoEditorFragment)
                        onCancel = SketchCancelCallback(this@PhotoEditorFragment, 0)
                    }
                }

                is ImageFxFragment -> {
                    logScreenView("ImageFxFragment")
                    (lastFragment as ImageFxFragment).apply {
                        onEffectResultListener = ImageFxResultCallback(this@PhotoEditorFragment)
                        onEditorSaveActionListener = DispatchAction(this@PhotoEditorFragment, 7)
                        fullScreenActionListener = androidx.compose.foundation.text.g_2(this@PhotoEditorFragment, 8)
                    }
                }

                is ImageFitFragment -> {
                    logScreenView("ImageFitFragment")
                    (lastFragment as ImageFitFragment).apply {
                        onFitResultCallback = FitResultCallback(this@PhotoEditorFragment)
                        onEditResultCallback = { BranchingLambda(this@PhotoEditorFragment, 5)(it) }
                        onNextButtonClick = DispatchCallback(this@PhotoEditorFragment, 7)
                    }
                }

                is ImageMirrorFragment -> {
                    logScreenView("ImageMirrorFragment")
                    (lastFragment as ImageMirrorFragment).apply {
                        onEditResultCallback = androidx.compose.foundation.text.k_2(this@PhotoEditorFragment, 8)
                        onNextButtonClick = androidx.compose.foundation.text.l_2(this@PhotoEditorFragment, 6)
                    }
                }

                is ImageStickerFragment -> {
                    logScreenView("ImageStickerFragment")
                    (lastFragment as ImageStickerFragment).apply {
                        onApplyClicked = { c0_2(this@PhotoEditorFragment, 10)(bitmap) }
                        onStickerPresenceChanged = { androidx.compose.runtime.snapshots.n_2(this@PhotoEditorFragment, 6)(it) }
                    }
                }

                is ImageTransformFragment -> {
                    logScreenView("ImageTransformFragment")
                    (lastFragment as ImageTransformFragment).apply {
                        onDoneCallback = { j0_2(this@PhotoEditorFragment, 9)(it) }
                        onBackCallback = ActionSource(this@PhotoEditorFragment, 10)
                    }
                }

                is ImageFilterFragment -> {
                    logScreenView("ImageFilterFragment")
                    (lastFragment as ImageFilterFragment).apply {
                        onExportActionCallback = androidx.compose.foundation.lazy.layout.k0_2(this@PhotoEditorFragment, 9)
                        onAddLutCallback = androidx.compose.runtime.snapshots.u_2(this@PhotoEditorFragment, 11)
                        onCancelActionCallback = LambdaDispatcher(this@PhotoEditorFragment, 9)
                        onChangeFragmentCallback = HistoryStateCallback(this@PhotoEditorFragment, 1)
                    }
                }

                is ImageShareFragment -> {
                    logScreenView("ImageShareFragment")
                    (lastFragment as ImageShareFragment).apply {
                        onBackCallback = androidx.compose.foundation.a_2(this@PhotoEditorFragment, 6)
                        onProCardClickCallback = com.google.firebase.sessions.y_2(this, 2)
                    }
                }
            }
        }
    }

    /**
     * screen_class is always "PhotoEditorActivity" whatever the screen name; nothing is sent while
     * firebaseAnalytics is null.
     */
    fun logScreenView(screenName: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screenName)
            putString("screen_class", "PhotoEditorActivity")
        }
        firebaseAnalytics?.logEvent("screen_view", bundle)
    }

    /**
     * When true, shows the discard dialog whose result arrives through the observer registered in
     * onActivityCreated with the same request key; when false, logs a cancel for the open module
     * and closes it without navigating back.
     */
    fun handleBackPress(shouldLeaveOnBackPressed: Boolean) {
        if (shouldLeaveOnBackPressed) {
            activity?.let { currentActivity ->
                val params = ActionBottomSheetData(
                    requestKey = "PhotoEditorLibDiscardDialog",
                    titleRes = R.string.commonlib_discard_dialog_title,
                    subtitleRes = R.string.commonlib_discard_dialog_subtitle,
                    primaryButtonRes = R.string.commonlib_discard_dialog_primary_btn,
                    isCloseButtonVisible = true,
                    secondaryButtonRes = R.string.commonlib_discard_dialog_secondary_btn
                )

                val dialog = ActionBottomSheetDialog.newInstance(params)
                dialog.show(currentActivity.supportFragmentManager, "PhotoEditorLibDiscardDialog")
            }
        } else {
            AnalyticsLogger.logCancel(lastModuleName, lastModuleRef)
            closeFragment(false)
        }
    }

    fun showPremiumScreen() {
        // Opens the upgrade screen with "photo_editor_fragment" as its source.
        UpgradeActivity.startActivity(requireActivity(), "photo_editor_fragment", 0)
    }

    /**
     * Maps the current action to an analytics event; for example Action.DRIP gives PHOTO_DRIP,
     * while null or any unlisted action gives PHOTO_EDIT.
     */
    fun getEventName(): PHEventName {
        return when (currentAction) {
            Action.SPIRAL -> PHEventName.PHOTO_SPIRAL
            Action.FILTER -> PHEventName.FILTER_PHOTO
            Action.DRIP -> PHEventName.PHOTO_DRIP
            Action.MIRROR -> PHEventName.MIRROR_PHOTO
            else -> PHEventName.PHOTO_EDIT
        }
    }

    /**
     * Null until assigned; getEventName treats null as the generic edit event.
     */
    var currentAction: Action? = null

    /**
     * A user without the premium subscription (the save's analytics tell the two apart).
     */
    val isFreemium: Boolean
        get() = !PremiumHelper.getInstance().hasActivePurchase()

}
