/*
 * Hosts the drip editor as a child fragment and can lay a mask editor over it. The creator fills
 * the public listener and bitmap fields. After a restore those listeners are copied onto the
 * recreated drip editor, because they are never put in a Bundle. onSaveInstanceState stores each
 * attached child under its own key, and onActivityCreated reads them back by the same keys before
 * rewiring callbacks.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.TaggedListener
import androidx.compose.foundation.text.TaggedAction
import androidx.fragment.app.Fragment
import buffer.ViewBindingDelegate
import com.telriro.ads.fullscreen.interstitial.l_2
import app.drip.binding.FrameContainerBinding as FragmentDripBinding
import keyboard.KeyboardUtils
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.deeplinklib.model.DeepLinkResult

/**
 * Hosts [DripEditFragment] and, while it is open, the mask edit fragment as child fragments.
 */
class DripEditHostFragment : Fragment(), l_2 {

    // The photo editor sets these four (its DripFragment block); they are handed to the drip
    // editor as mainEditorA, mainEditorB, mainEditorC (the error callback) and layoutHolder.
    var onEditorActionListener: ((DripFragmentResultData) -> Unit)? = null
    var onSegmentationActionListener: ((Boolean) -> Unit)? = null
    var onEditorSaveActionListener: ((String) -> Any?)? = null
    var onDripEditResultListener: ((Throwable?) -> Unit)? = null
    var bitmap: Bitmap? = null

    private val binding: FragmentDripBinding by ViewBindingDelegate<DripEditHostFragment, FragmentDripBinding>(R.layout.fragment_drip)

    var dripEditFragment: DripEditFragment? = null

    /**
     * Non-null only while the mask editor is open; closeMaskEditFragment clears it, so a later
     * save skips it.
     */
    var maskFragment: MaskEditFragment? = null


    /**
     * If either fragment reference is null, its !! throws, the catch swallows it and nothing is
     * committed, so maskFragment keeps its value.
     */
    fun closeMaskEditFragment() {
        try {
            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }

            val fm = childFragmentManager
            val transaction = fm.beginTransaction()
            transaction.show(dripEditFragment!!)
            transaction.remove(maskFragment!!)
            // commitAllowingStateLoss lets this run even after onSaveInstanceState, where commit
            // would throw, at the cost of the change possibly missing from saved state.
            transaction.commitAllowingStateLoss()

            // Pops the top back-stack entry at once, so the stack is settled before maskFragment
            // is cleared.
            fm.popBackStackImmediate()
            maskFragment = null

        } catch (e: Exception) {
            // Never crash during dismiss
        }
    }

    fun setMaskEditCallbacks(existing: MaskEditFragment?) {
        if (existing == null) return

        // Listeners are assigned again after restore, because a restored MaskEditFragment has no
        // callbacks of its own.
        // The result goes to the drip editor (n_2 case 4); back, error and close dismiss the
        // mask editor (m_2 case 3).
        existing.setResultListener { mask ->
            closeMaskEditFragment()
            // closeMaskEditFragment runs first, so the drip editor is already shown again when
            // setMaskEditResult receives the mask.
            dripEditFragment?.setMaskEditResult(mask)
        }
        existing.setOnBackAction { closeMaskEditFragment() }
        existing.setOnErrorAction { closeMaskEditFragment() }
        existing.setOnCloseAction { androidx.compose.runtime.m_2(this, 3).invoke() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Run only on a fresh start; after a restore the fragment manager recreates the children,
        // and they are just looked up below.
        val performInitialTransaction = TaggedAction(this, 3)

        if (savedInstanceState == null) {
            performInitialTransaction.invoke()
        }

        if (savedInstanceState != null) {
            // When nothing was saved under the key, the is check fails and dripEditFragment stays
            // as it was.
            val restoredDripFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_DRIP_EDIT_FRAGMENT)
            if (restoredDripFragment is DripEditFragment) {
                dripEditFragment = restoredDripFragment

                // These take the host's field values at this moment, so the host's listeners must
                // be set before onActivityCreated or the editor gets nulls.
                restoredDripFragment.mainEditorA = onEditorActionListener
                restoredDripFragment.mainEditorB = onSegmentationActionListener
                restoredDripFragment.mainEditorC = onDripEditResultListener
                restoredDripFragment.layoutHolder = onEditorSaveActionListener
                restoredDripFragment.layoutState = TaggedListener(1, this, restoredDripFragment)
            }

            val restoredMaskFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT) as? MaskEditFragment
            // A found mask editor gets its callbacks back through setMaskEditCallbacks.
            if (restoredMaskFragment != null) {
                maskFragment = restoredMaskFragment
                setMaskEditCallbacks(restoredMaskFragment)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val drip = dripEditFragment ?: return
            drip.onFragmentShown()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val fm = childFragmentManager
        // putFragment accepts only fragments currently in this manager, hence the isAdded checks.
        dripEditFragment?.takeIf { it.isAdded }?.let { fm.putFragment(outState, KEY_DRIP_EDIT_FRAGMENT, it) }
        maskFragment?.takeIf { it.isAdded }?.let { fm.putFragment(outState, KEY_MASK_EDIT_FRAGMENT, it) }
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE"
        private const val KEY_BUNDLE_TAB_CONFIG = "KEY_BUNDLE_TAB_CONFIG"
        private const val KEY_DRIP_EDIT_FRAGMENT = "KEY_DRIP_EDIT_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"

        /** The deep link and the tabs go in the arguments, under the keys the drip editor reads. */
        fun newInstance(
            dripDeepLinkData: DeepLinkResult.DripDeepLinkData,
            dripTabConfig: DripSegmentationTabConfig
        ) = DripEditHostFragment().apply {
            arguments = Bundle().apply {
                // The deep link goes in as a Parcelable and the tab config as a Serializable, so
                // each must be read back with the matching getter.
                putParcelable(KEY_BUNDLE_TYPE, dripDeepLinkData)
                putSerializable(KEY_BUNDLE_TAB_CONFIG, dripTabConfig)
            }
        }
    }
}
