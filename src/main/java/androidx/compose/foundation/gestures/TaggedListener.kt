/*
 * Implements (Any?) -> Unit over two held objects; invoke casts the value and both objects for the
 * chosen tag, and other tags do nothing.
 */
package androidx.compose.foundation.gestures

import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagedriplib.MaskEditData
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragment
import keyboard.KeyboardUtils

/**
 * Runs one of several small listeners on [invoke], chosen by [tag], on the two objects it holds.
 * Case 1: the drip editor ([editFragment]) asks its host ([hostFragment]) for the mask editor.
 */
class TaggedListener(val tag: Int, val hostFragment: Any?, val editFragment: Any?) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (tag) {
            1 -> {
                val data = value as MaskEditData
                val host = hostFragment as DripEditHostFragment
                val dripEditFragment = editFragment as DripEditFragment
                // The mask editor is put over the drip editor in the host's container and on the
                // back stack; the drip editor is hidden until the mask editor closes.
                val maskFragment = MaskEditFragment.newInstance(data.maskEditFragmentRequestData)
                // The bitmaps are given to the new fragment before the transaction, so they are
                // set before the fragment is added.
                maskFragment.setSrcBitmap(data.sourceBitmap)
                maskFragment.setMaskBitmap(data.segmentedBitmap)
                // The host keeps this reference and registers its callbacks on it, so it receives
                // the mask editor's results.
                host.maskFragment = maskFragment
                host.setMaskEditCallbacks(maskFragment)
                // The keyboard is hidden only while the host has an activity.
                host.activity?.let { KeyboardUtils.hideKeyboard(it) }
                // The add and the hide share one back-stack entry, so one back press removes the
                // mask editor and shows the drip editor again. commitAllowingStateLoss lets the
                // transaction run after state is saved, but it is then lost if the activity is
                // recreated.
                host.childFragmentManager.beginTransaction()
                    .add(R.id.rootDripContainer, maskFragment)
                    .addToBackStack(null)
                    .hide(dripEditFragment)
                    .commitAllowingStateLoss()
            }
        }
    }
}
