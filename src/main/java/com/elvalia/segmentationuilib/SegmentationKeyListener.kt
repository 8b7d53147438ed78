/*
 * Handles the back key for the segmentation screen, acting only on ACTION_DOWN. An expanded
 * controller is collapsed and the key is consumed. Otherwise, if saved state was restored, it
 * returns false so back goes on to default handling. Otherwise it reports to photoEditorEvents
 * whether the argument state differs from the current saved state, and consumes the key. Other
 * keys and actions return false.
 */
package com.elvalia.segmentationuilib

import android.view.KeyEvent
import android.view.View

/**
 * Key listener layer for the segmentation events.
 */
internal class SegmentationKeyListener(private val segmentationFragment: SegmentationEditFragment) :
    View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                when (event?.action) {
                    KeyEvent.ACTION_DOWN -> {
                        val isClosed = if (segmentationFragment.binding.controllerView.isExpanded) {
                            segmentationFragment.binding.controllerView.apply {
                                if (isExpanded) {
                                    toggleSlideAnimation()
                                }
                            }
                            true
                        } else {
                            when (segmentationFragment.isSavedStateRestored) {
                                true -> {
                                    // This returns from onKey itself, skipping the true below.
                                    return false
                                }
                                false -> {
                                    segmentationFragment.photoEditorEvents?.invoke(
                                        segmentationFragment.argumentsState.differsFrom(segmentationFragment.savedState)
                                    )
                                }
                            }

                            true
                        }
                        isClosed
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
