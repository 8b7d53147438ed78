package androidx.room

import com.elvalia.segmentationuilib.SegmentationFragment

/**
 * One-argument callback (in no file; written from its caller, case 5: the segmentation host's crop
 * screen failure). Case 5 closes the crop screen and shows the edit screen again.
 */
class i(@JvmField val c: Any, @JvmField val b: Int) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        when (b) {
            5 -> (c as SegmentationFragment).removeImageCropFragment()
        }
    }
}
