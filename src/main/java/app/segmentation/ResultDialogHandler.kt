/*
 * Runs a child-screen step chosen by kind when called with a MaskEditData. Only kind 3 does
 * anything. It builds the mask editor from the request data and wires it to the
 * SegmentationFragment held in owner. It then swaps the editor in over the edit screen held in
 * extra.
 */
package app.segmentation

import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.segmentationuilib.MaskEditData
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationFragment
import keyboard.KeyboardUtils

/**
 * Opener of a child screen (in no file; written from its caller, kind 3: the segmentation host hands
 * it to the edit screen, which calls it with the mask to edit). Kind 3 is the sequence of
 * `SegmentationMaskEditOpener`: the mask editor is made from the request, given the photo and the
 * mask, joined to the host's listeners, and added over the edit screen, which is hidden (kept) and
 * comes back on Back.
 */
class ResultDialogHandler(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val extra: Any?
) : (MaskEditData) -> Unit {

    override fun invoke(data: MaskEditData) {
        when (kind) {
            3 -> {
                // owner must be a SegmentationFragment and extra a SegmentationEditFragment; any
                // other type throws ClassCastException when the call runs.
                val segmentationFragment = owner as SegmentationFragment
                val maskEditFragment = MaskEditFragment.newInstance(data.maskEditFragmentRequestData)
                maskEditFragment.setSrcBitmap(data.sourceBitmap)
                maskEditFragment.setMaskBitmap(data.segmentedBitmap)
                // The editor is stored and its listeners attached before the transaction, so its
                // callbacks reach the host once it is shown.
                segmentationFragment.maskEditFragment = maskEditFragment
                segmentationFragment.attachMaskEditListeners(maskEditFragment)
                segmentationFragment.activity?.let { KeyboardUtils.hideKeyboard(it) }
                segmentationFragment.childFragmentManager.beginTransaction()
                    .add(R.id.rootSegmentationMainContainer, maskEditFragment, null)
                    .addToBackStack(null)
                    .hide(extra as SegmentationEditFragment)
                    .commitAllowingStateLoss()
            }
        }
    }
}
