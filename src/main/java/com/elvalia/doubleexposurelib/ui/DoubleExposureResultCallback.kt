/*
 * Reacts to a tap on a mask item, receiving the item's position and its MaskItemViewState, as
 * added to the fragment's image view listeners. Kind 0 decides whether the tap toggles the preview
 * or selects the item. A toggle flips the exposure view between the mask and source bitmaps of its
 * hdr result and redraws. A selection sends an analytics event with the mask id and asks the mask
 * view model to select that position. Every other kind returns Unit without acting.
 */
package com.elvalia.doubleexposurelib.ui

import androidx.fragment.app.Fragment
import maskselection.MaskItemViewState
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Two-argument callback shared by several fragments; [kind] selects which handler runs.
 * The other kinds wait in src/pending/java (DoubleExposureResultCallback.2.kt) with their targets; until
 * they come in, nothing here builds them.
 */
class DoubleExposureResultCallback(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The cast of p1, p2 and fragment depends on kind; a mismatched pairing throws
     * ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val position = p1 as Int
                val itemViewState = p2 as MaskItemViewState
                val doubleExposureFragment = fragment as DoubleExposureFragment
                // Only a tap on the mask that is already selected and whose HDR result is ready
                // toggles the preview; any other tap selects the item.
                if (itemViewState.isSelected && itemViewState.maskLoadResult?.isHdrReady() == true) {
                    // Clicking the already selected mask cycles the preview between mask and source.
                    val exposureView = doubleExposureFragment.binding.syvaVexView
                    val layerFlags = exposureView.layerFlags
                    // Even flag values show the mask bitmap and odd values show the source, so
                    // successive taps alternate: 0 gives mask, 1 gives source, 2 gives mask again.
                    when (layerFlags % 2) {
                        0 -> exposureView.hdrBitmap = exposureView.hdrResult?.maskBitmap
                        1 -> exposureView.hdrBitmap = exposureView.hdrResult?.sourceBitmap
                    }
                    // The counter is stored back after the bitmap is chosen, so the next tap reads
                    // the other parity, and invalidate redraws with the new bitmap.
                    exposureView.layerFlags = layerFlags + 1
                    exposureView.invalidate()
                } else {
                    val maskId = itemViewState.maskDataModel.maskItem.maskId
                    // A null mask id is still reported, under the fixed id "unknown".
                    val itemId = maskId ?: "unknown"
                    val params = LinkedHashMap<String, Any?>()
                    params["item_id"] = itemId
                    // The event is sent before the selection, for every tap that does not toggle,
                    // including a tap on an unselected item.
                    EventBox.send(EventRequest("double_exposure_mask_clicked", params, LinkedHashMap<String, Any?>()))
                    doubleExposureFragment.hdrViewModel?.selectMaskItem(position, itemViewState, false, null)
                }
                return Unit
            }
        }
        // Kinds other than 0 reach here and do nothing.
        return Unit
    }
}
