package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.m0_2
import androidx.compose.foundation.a1_2
import androidx.compose.foundation.gestures.l0_2
import androidx.compose.foundation.z0_2
import androidx.compose.runtime.snapshots.n_2
import androidx.fragment.app.Fragment
import buffer.ViewBindingDelegate
import com.elvalia.photoeditorlib.main.EditResultHandler
import com.elvalia.photoeditorlib.main.EditorResultCallback
import com.elvalia.photoeditorlib.main.ExportResultErrorCallback
import com.telriro.ads.fullscreen.interstitial.l_2
import databinding.FragmentDripBinding
import helper.ActivityHelper
import maskedit.MaskEditFragment

/**
 * Hosts [ZenlaNiaEditFragment] and, while it is open, the mask edit fragment as child fragments.
 */
class DripEditHostFragment : Fragment(), l_2 {

    // The photo editor sets these four (its ZenlaNiaFragment block); they are handed to the drip
    // editor as mainEditorA, mainEditorB, mainEditorC (the error callback) and layoutHolder.
    var onEditorActionListener: EditResultHandler? = null
    var onSegmentationActionListener: EditorResultCallback? = null
    var onEditorSaveActionListener: m0_2? = null
    var onDripEditResultListener: ExportResultErrorCallback? = null
    var bitmap: Bitmap? = null

    private val binding: FragmentDripBinding by ViewBindingDelegate(R.layout.fragment_drip)

    var dripEditFragment: ZenlaNiaEditFragment? = null

    var maskFragment: MaskEditFragment? = null


    /**
     * Shows the drip editor again, removes the mask fragment, then clears the maskFragment
     * reference; every failure is swallowed so dismissing can never crash.
     */
    fun closeMaskEditFragment() {
        try {
            activity?.let {
                ActivityHelper.handle(it)
            }

            val fm = childFragmentManager
            val transaction = androidx.fragment.app.a_2(fm)
            // The !! calls throw when either fragment is null, which the catch absorbs, leaving
            // maskFragment and the transaction unchanged.
            transaction.n(dripEditFragment!!)
            transaction.l(maskFragment!!)
            transaction.g(true)

            app.filter.S()
            maskFragment = null

        } catch (e: Exception) {
            // Never crash during dismiss
        }
    }

    fun setMaskEditCallbacks(existing: MaskEditFragment?) {
        if (existing == null) return

        // Listeners are assigned again after restore, because a restored MaskEditFragment has no
        // callbacks of its own.
        existing.resultListener = n_2(this, 4)
        existing.cancelListener = z0_2(this, 6)
        existing.errorListener = a1_2(this, 7)
        existing.closeListener = androidx.compose.runtime.m_2(this, 3)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val performInitialTransaction = androidx.compose.foundation.text.m_2(this, 3)

        // The initial child transaction runs only on first creation; after a restore the fragment
        // manager has already re-added the children.
        if (savedInstanceState == null) {
            performInitialTransaction.invoke()
        }

        if (savedInstanceState != null) {
            val restoredDripFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_DRIP_EDIT_FRAGMENT)
            if (restoredDripFragment is ZenlaNiaEditFragment) {
                dripEditFragment = restoredDripFragment

                // Restored children lose their in-memory config, so the host's current config
                // fields are copied onto them; these are null unless set again before this point.
                restoredDripFragment.mainEditorA = onEditorActionListener
                restoredDripFragment.mainEditorB = onSegmentationActionListener
                restoredDripFragment.mainEditorC = onDripEditResultListener
                restoredDripFragment.layoutHolder = onEditorSaveActionListener
                restoredDripFragment.layoutState = l0_2(1, this, restoredDripFragment)
            }

            val restoredMaskFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT) as? MaskEditFragment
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
        // When the host becomes visible, the drip editor's root takes focus so key events reach
        // it.
        if (!hidden) {
            val drip = dripEditFragment ?: return
            drip.binding.root.isFocusableInTouchMode = true
            drip.binding.root.requestFocus()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val fm = childFragmentManager
        // Only added fragments are saved, since putFragment fails for a fragment that is not in
        // this manager.
        dripEditFragment?.takeIf { it.isAdded }?.let { fm.putFragment(outState, KEY_DRIP_EDIT_FRAGMENT, it) }
        maskFragment?.takeIf { it.isAdded }?.let { fm.putFragment(outState, KEY_MASK_EDIT_FRAGMENT, it) }
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val KEY_DRIP_EDIT_FRAGMENT = "KEY_DRIP_EDIT_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"
    }
}
