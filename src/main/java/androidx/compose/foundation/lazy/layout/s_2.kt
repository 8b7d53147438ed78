/*
 * No-argument callback that, for kind 5, casts its target to the segmentation fragment and removes
 * its image crop fragment; any other kind does nothing.
 */
package androidx.compose.foundation.lazy.layout

import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * No-argument callback (in no file; written from its caller, case 5: the segmentation host's crop
 * screen cancel). Case 5 closes the crop screen and shows the edit screen again.
 */
class s_2(@JvmField val target: Any, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            5 -> (target as SegmentationFragment).removeImageCropFragment()
        }
    }
}
