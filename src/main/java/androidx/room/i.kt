/*
 * Runs one of two actions on the captured object c, picked by b; other values of b do nothing, and
 * the argument p1 matters only in case 6.
 */
package androidx.room

import android.app.Activity
import com.elvalia.segmentationuilib.SegmentationFragment
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenViewModel

/**
 * One-argument callback (in no file; written from its callers). Case 5, the segmentation host's
 * crop screen failure: closes the crop screen and shows the edit screen again. Case 6, the
 * server-driven premium screen's close button (its value the screen's activity): the premium
 * delegate finishes the offer as closed by its button, and the screen ends.
 */
class i(@JvmField val c: Any, @JvmField val b: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (b) {
            5 -> (c as SegmentationFragment).removeImageCropFragment()
            // The delegate is finished first, then p1 is cast to Activity and finished; a p1 that
            // is not an Activity throws.
            6 -> {
                (c as ServerDrivenViewModel).premiumDelegate.finishScreen(triggeredByCloseButton = true)
                (p1 as Activity).finish()
            }
        }
    }
}
