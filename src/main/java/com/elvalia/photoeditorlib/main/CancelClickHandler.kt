/*
 * A function object the caller passes where a no-argument callback is expected; target is cast to
 * the type that matches kind only when the handler is invoked.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * Cancel of a child screen (in no file; written from its caller, kind 1: the segmentation host sets
 * it as the mask editor's back action). Kind 1 closes the mask editor and shows the edit screen
 * again, as the host's other mask-editor exits do.
 */
class CancelClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Any other kind does nothing.
            1 -> (target as SegmentationFragment).removeMaskEditFragment()
        }
    }
}
