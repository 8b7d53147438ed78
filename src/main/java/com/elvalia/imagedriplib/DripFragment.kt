/*
 * Hosts the drip editor and, on request, the mask editor as child fragments in one container, and
 * passes the host's listeners on to them. A caller builds it with newInstance, sets the bitmap and
 * listeners, then attaches it; onActivityCreated creates the drip editor on a fresh start, or
 * after recreation finds both children again by the keys onSaveInstanceState wrote. When the drip
 * editor asks for a mask edit, the mask editor is added over it on the back stack. Its result,
 * error, back or close removes it and shows the drip editor again, which gets only the result.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bindingdelegate.BindingFactory.create as dataBinding
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import app.drip.binding.FrameContainerBinding as FragmentDripBinding
import com.elvalia.imagedriplib.DripFragmentResultData as DripResult
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.telriro.ads.fullscreen.interstitial.l_2 as i_2
import extensions.isNull
import keyboard.KeyboardUtils

class DripFragment : Fragment(), i_2 {

    companion object {

        private const val KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE"
        private const val KEY_BUNDLE_TAB_CONFIG = "KEY_BUNDLE_TAB_CONFIG"
        private const val KEY_DRIP_EDIT_FRAGMENT = "KEY_DRIP_EDIT_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"

        /**
         * The deep link data and tab config go into the arguments bundle, so they outlive
         * recreation; onActivityCreated reads them back under the same keys and falls back to
         * default data and the default tab config.
         */
        fun newInstance(
            dripDeepLinkData: DeepLinkResult.DripDeepLinkData,
            dripTabConfig: DripSegmentationTabConfig
        ) = DripFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_BUNDLE_TYPE, dripDeepLinkData)
                putSerializable(KEY_BUNDLE_TAB_CONFIG, dripTabConfig)
            }
        }

        /**
         * The standalone drip activity's form: it opens on the given tab, with its ads settings.
         */
        fun newInstance(
            dripSegmentationType: DripSegmentationType,
            dripTabConfig: DripSegmentationTabConfig,
            adsConfig: DripAdsConfig
        ) = newInstance(
            DeepLinkResult.DripDeepLinkData(
                tab = when (dripSegmentationType) {
                    // Each segmentation tab maps to exactly one deep link tab; the when must list
                    // every DripSegmentationType constant to compile as an expression.
                    DripSegmentationType.DRIP_OVERLAY -> DeepLinkDripType.OVERLAY
                    DripSegmentationType.DRIP_BACKGROUND -> DeepLinkDripType.BACKGROUND
                    DripSegmentationType.DRIP_COLOR -> DeepLinkDripType.COLOR
                }
            ),
            dripTabConfig
        ).also { it.adsConfig = adsConfig }
    }

    /**
     * DataBinding
     * */
    private val binding: FragmentDripBinding by dataBinding(R.layout.fragment_drip)

    /**
     * Result Listeners
     * */
    private var resultListener: ((DripResult) -> Unit)? = null
    /**
     * Each listener waits here until setupDripEditFragment hands it to the drip editor; a null
     * listener is passed on as null.
     */
    private var loadingListener: ((Boolean) -> Unit)? = null
    private var messageListener: ((String) -> Unit)? = null
    private var errorListener: ((Throwable) -> Unit)? = null
    private var backPressedListener: (() -> Unit)? = null
    private var proClickListener: ((String) -> Unit)? = null

    /**
     * The standalone drip activity's ads settings (banner, interstitial); the drip editor shows no
     * ad, so nothing here reads them.
     */
    private var adsConfig: DripAdsConfig? = null

    /**
     * Target Bitmap for edit
     * */
    private var bitmap: Bitmap? = null

    /**
     * Fragments
     * */
    private var maskEditFragment: MaskEditFragment? = null
    /**
     * Set on first creation or on restore; maskEditFragment is non-null only from a mask edit
     * request until removeMaskEditFragment succeeds.
     */
    private var dripEditFragment: DripEditFragment? = null

    /**
     * Lifecycle
     * */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Children are created only on a fresh start; after recreation the child manager restores
        // them, and only the references and listeners are rebound below.
        savedInstanceState.isNull {
            val dripDeepLinkData =
                arguments?.getParcelable<DeepLinkResult.DripDeepLinkData>(KEY_BUNDLE_TYPE)
                    ?: DeepLinkResult.DripDeepLinkData()
            // A null or missing entry gives the default config; an entry of another type makes the
            // nullable cast throw.
            val dripTabConfig = (arguments?.getSerializable(KEY_BUNDLE_TAB_CONFIG) as DripSegmentationTabConfig?)
                ?: DripSegmentationTabConfig.createDefault()
            dripEditFragment = DripEditFragment.newInstance(dripDeepLinkData, dripTabConfig)
            // The bitmap must be set through setBitmap before this runs, since it is copied to the
            // child only on first creation and not on restore.
            dripEditFragment!!.setBitmap(bitmap)
            setupDripEditFragment(dripEditFragment)
            // The drip editor fills rootDripContainer; the mask editor is later added to this same
            // container.
            childFragmentManager
                .beginTransaction()
                .add(R.id.rootDripContainer, dripEditFragment!!, "DripEdit")
                .commit()
        }
        // Restored children come back without listeners, because lambdas are not saved in the
        // bundle, so each one is looked up by its saved key and wired again.
        if (savedInstanceState != null) {
            // getFragment gives null when nothing was saved under the key, for example when the
            // mask editor was closed before saving, so the let is skipped.
            childFragmentManager.getFragment(savedInstanceState, KEY_DRIP_EDIT_FRAGMENT)
                ?.let {
                    if (it is DripEditFragment) {
                        dripEditFragment = it
                        setupDripEditFragment(it)
                    }
                }

            childFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT)
                ?.let {
                    if (it is MaskEditFragment) {
                        maskEditFragment = it
                        setupMaskEditFragment(it)
                    }
                }
        }
    }

    /**
     * The view comes from the binding delegate for fragment_drip, whose rootDripContainer holds
     * both children.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The drip editor is told when this container becomes visible again.
        if (!hidden) dripEditFragment?.onFragmentShown()
    }

    /**
     * Only child fragments still added are saved by reference, so a mask editor already removed is
     * not restored after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are the ones onActivityCreated reads back.
        childFragmentManager.run {
            dripEditFragment?.takeIf { it.isAdded }
                ?.let { putFragment(outState, KEY_DRIP_EDIT_FRAGMENT, it) }
            maskEditFragment?.takeIf { it.isAdded }
                ?.let { putFragment(outState, KEY_MASK_EDIT_FRAGMENT, it) }
        }
        // Child references are written into outState before the superclass call saves the rest of
        // the state.
        super.onSaveInstanceState(outState)
    }

    /**
     * Fragment Setup
     * */
    private fun setupDripEditFragment(fragment: DripEditFragment?) {
        // Calling it again on the same child, as happens on restore, just sets every listener
        // anew.
        if (fragment == null) return
        fragment.apply {
            // Listeners are copied when this runs, so setters called afterwards do not reach a
            // child that is already set up.
            setResultListener(resultListener)
            setLoadingListener(loadingListener)
            setErrorListener(errorListener)
            setMessageListener(messageListener)
            setBackPressedListener(backPressedListener)
            setProClickListener(proClickListener)
            // The request carries the source bitmap, the segmented bitmap and the mask editor's
            // setup data; inside apply, this is the drip editor, so hide(this) hides it and not
            // the host.
            setMaskEditRequestListener {
                // The mask editor replaces the drip editor in the shared container and is put on
                // the back stack, so the drip editor is restored when the stack is popped.
                maskEditFragment = MaskEditFragment.newInstance(it.maskEditFragmentRequestData).also { mask ->
                    mask.setSrcBitmap(it.sourceBitmap)
                    mask.setMaskBitmap(it.segmentedBitmap)
                    setupMaskEditFragment(mask)
                    this@DripFragment.activity?.run { KeyboardUtils.hideKeyboard(this) }
                    this@DripFragment.childFragmentManager
                        .beginTransaction()
                        .add(R.id.rootDripContainer, mask)
                        .addToBackStack(null)
                        .hide(this)
                        .commit()
                }
            }
        }
    }

    /**
     * All four exits of the mask editor end in removeMaskEditFragment; only a result is handed on
     * to the drip editor.
     */
    private fun setupMaskEditFragment(fragment: MaskEditFragment?) {
        if (fragment == null) return
        fragment.apply {
            // The mask editor is removed before its result is passed on, so the drip editor gets
            // it after it is shown again.
            setResultListener {
                removeMaskEditFragment()
                dripEditFragment?.setMaskEditResult(it)
            }
            setOnErrorAction { removeMaskEditFragment() }
            setOnBackAction { removeMaskEditFragment() }
            setOnCloseAction { removeMaskEditFragment() }
        }
    }

    private fun removeMaskEditFragment() {
        // Both fragment references are asserted non-null here; if either is null or the
        // transaction fails after state is saved, the exception is dropped and maskEditFragment
        // keeps its value.
        try {
            activity?.run { KeyboardUtils.hideKeyboard(this) }
            childFragmentManager.run {
                // Shows the drip editor, removes the mask editor, then pops the back stack entry
                // added when the mask editor opened.
                beginTransaction().show(dripEditFragment!!).remove(maskEditFragment!!).commit()
                popBackStack()
            }
            // Cleared so onSaveInstanceState stops saving the mask editor and the next request
            // builds a fresh one.
            maskEditFragment = null
        } catch (e: Exception) {
            //Ignore this exception.
        }
    }

    /**
     * Listeners
     * */
    fun setResultListener(listener: ((DripResult) -> Unit)?) {
        // Each setter only stores its value, so it takes effect only if called before the child's
        // setup in onActivityCreated.
        resultListener = listener
    }

    fun setErrorListener(listener: ((Throwable) -> Unit)?) {
        errorListener = listener
    }

    fun setLoadingListener(listener: ((Boolean) -> Unit)?) {
        loadingListener = listener
    }

    fun setMessageListener(listener: ((String) -> Unit)?) {
        messageListener = listener
    }

    fun setBackPressedListener(listener: (() -> Unit)?) {
        backPressedListener = listener
    }

    fun setProClickListener(listener: ((String) -> Unit)?) {
        proClickListener = listener
    }

    /**
     * Overwrites the ads settings that the three-argument newInstance set.
     */
    fun updateAdsConfig(adsConfig: DripAdsConfig) {
        this.adsConfig = adsConfig
    }

    /**
     * A call after the drip editor's first creation changes only this field.
     */
    fun setBitmap(newValue: Bitmap?) {
        bitmap = newValue
    }
}
