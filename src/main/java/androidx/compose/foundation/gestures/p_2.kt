/*
 * Implements () -> Unit, so one class can serve several callbacks; invoke reads kind on each call,
 * and other kinds do nothing.
 */
package androidx.compose.foundation.gestures

import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * No-argument callback (in no file; written from its caller, case 3: the segmentation host hands it
 * to the mask editor for its error exit). Case 3 closes the mask editor and shows the edit screen
 * again.
 */
class p_2(@JvmField val target: Any, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // For kind 3, a target that is not the segmentation fragment throws
            // ClassCastException.
            3 -> (target as SegmentationFragment).removeMaskEditFragment()
        }
    }
}
