package com.elvalia.imagedriplib

import java.io.Serializable

/**
 * Lists which segmentation tabs to show; tab order in the UI does not follow this list's order.
 */
data class DripSegmentationTabConfig(val tabList: ArrayList<DripSegmentationType>) : Serializable {
    companion object {
        /** In no file; the default the drip host's creation (TaggedAction case 3) uses: overlay, background. */
        fun createDefault() = DripSegmentationTabConfig(
            arrayListOf(DripSegmentationType.DRIP_OVERLAY, DripSegmentationType.DRIP_BACKGROUND)
        )
    }
}
