package androidx.compose.foundation.lazy.layout

import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * No-argument callback (in no file; written from its caller, case 5: the segmentation host's crop
 * screen cancel). Case 5 closes the crop screen and shows the edit screen again.
 */
class s_2(@JvmField val c: Any, @JvmField val b: Int) : () -> Unit {

    override fun invoke() {
        when (b) {
            5 -> (c as SegmentationFragment).removeImageCropFragment()
        }
    }
}
