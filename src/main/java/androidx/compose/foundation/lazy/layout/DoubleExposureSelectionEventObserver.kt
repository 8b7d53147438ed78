/*
 * LiveData observer that hands each mask item request to a new c0_2 function object, built with
 * the same target and kind on every change.
 */
package androidx.compose.foundation.lazy.layout

import androidx.lifecycle.Observer
import app.mask.MaskItemRequest

/**
 * Observer of the double exposure mask that is ready to show (in no file; written from
 * DoubleExposureFragment, which observes the selection events with kind 4). Kind 4 is c0_2's case 4: the
 * mask laid over the photo and, on first use, the gesture hint.
 */
class DoubleExposureSelectionEventObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<MaskItemRequest> {

    override fun onChanged(value: MaskItemRequest) {
        c0_2(target, kind).invoke(value)
    }
}
