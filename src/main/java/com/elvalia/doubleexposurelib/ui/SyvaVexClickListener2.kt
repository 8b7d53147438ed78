package com.elvalia.doubleexposurelib.ui

import android.view.View
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView

/**
 * Click listener shared by several views; [kind] selects which handler runs.
 * The cases whose targets wait (0, 1, 2, 4, else) stand unchanged in src/pending/java
 * (SyvaVexClickListener2.2.kt); each comes back into this `when` as its target comes in.
 */
class SyvaVexClickListener2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind expects a specific type of target; a wrong pairing throws ClassCastException.
        when (kind) {
            3 -> (target as EvdaNorControllerView).onCancelClicked?.invoke()
        }
    }
}
