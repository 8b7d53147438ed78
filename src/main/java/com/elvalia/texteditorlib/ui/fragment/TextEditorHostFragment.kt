/*
 * Hosts the text editor and a market screen as child fragments and passes the host's callback
 * fields on to them. On a fresh start a default setup runs. After recreation the children saved in
 * the bundle are found by key and their callbacks are set again, because plain fields are not
 * saved. attachFragments leads back from the market: it shows the editor and removes the market
 * fragment.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.compose.foundation.gestures.x_2
import keyboard.KeyboardUtils
import app.binding.FrameBinding
import net.elvalia.marketlibrary.ui.MainMarketFragment
import texteditor.R

internal class TextEditorHostFragment : Fragment() {

    internal var bitmap: Bitmap? = null

    internal var photoEditorMain: (() -> Unit)? = null
    internal var photoEditorCallback: ((Boolean) -> Unit)? = null

    internal var textEditorFragment: TextEditorFragment? = null

    internal var photoEditorListener: ((Bitmap?) -> Unit)? = null

    private var marketFragment: MainMarketFragment? = null

    /**
     * Both child references must be non-null. If either is null, the !! throws, the exception is
     * swallowed, and nothing changes, not even marketFragment.
     */
    fun attachFragments() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            val childFm = childFragmentManager
            with(childFm.beginTransaction()) {
                this.show(this@TextEditorHostFragment.textEditorFragment!!)
                this.remove(this@TextEditorHostFragment.marketFragment!!)
                // The commit goes through even after the state is saved, though this change may
                // then be lost on restore.
                this.commitAllowingStateLoss()
            }
            // The committed transaction runs at once, so the market fragment is gone before its
            // reference is cleared.
            childFm.executePendingTransactions()
            marketFragment = null
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated through data binding, but only the root view is returned and the
        // binding is not kept.
        return DataBindingUtil.inflate<FrameBinding>(
                inflater, R.layout.fragment_main_text_editor, container, false
        ).root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val childFm = childFragmentManager
        textEditorFragment?.takeIf {
            it.isAdded
        }?.let {
            // Only children that are still added are saved. putFragment stores a reference that
            // getFragment in onViewCreated turns back into the instance.
            childFm.putFragment(outState, "KEY_TEXT_EDIT_FRAGMENT", it)
        }
        marketFragment?.takeIf {
            it.isAdded
        }?.let {
            childFm.putFragment(outState, "KEY_MARKET_FRAGMENT", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default fragment is the text editor, built from the arguments (x_2 case 5).
        val setDefaultFragment = x_2(this, 5)
        // The default setup runs only on a fresh start, because restored children come back
        // through the child fragment manager.
        if (savedInstanceState == null) {
            setDefaultFragment()
        }
        if (savedInstanceState != null) {
            // The restored editor receives this host's callback fields as they stand at this
            // point, so they must be set before the view is created. Its imageLoader leads back
            // through attachFragments.
            childFragmentManager.getFragment(savedInstanceState, "KEY_TEXT_EDIT_FRAGMENT")?.let {
                (it as? TextEditorFragment)?.let {
                    this.textEditorFragment = it
                    it.photoEditorCallback = photoEditorMain
                    it.onBackRequested = photoEditorCallback
                    it.imageLoader = { attachFragments() }
                    it.photoEditorCloseCallback = photoEditorListener
                }
            }
            // Both the back callback and the detail-selection callback of the market fragment
            // return to the editor through attachFragments.
            childFragmentManager.getFragment(savedInstanceState, "KEY_MARKET_FRAGMENT")?.let {
                (it as? MainMarketFragment)?.let {
                    this.marketFragment = it
                    it.onBackPressed = {
                        attachFragments()
                    }
                    it.onDetailSelected = {
                        attachFragments()
                    }
                }
            }
        }
    }
}
