/*
 * Implements () -> Unit, so one class can serve several callbacks; invoke reads kind on each call,
 * and every kind but 5 does nothing.
 */
package androidx.compose.foundation.gestures

import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * No-argument callback (in no file; written from its caller, case 5: the segmentation host hands it
 * to the mask editor for its close exit). Case 5 closes the mask editor and shows the edit screen
 * again.
 */
class q_2(@JvmField val target: Any, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // For kind 5, a target that is not the segmentation fragment throws
            // ClassCastException.
            5 -> (target as SegmentationFragment).removeMaskEditFragment()
        }
    }
}
