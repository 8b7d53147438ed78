package com.elvalia.portraitlib

import java.io.Serializable

/**
 * Holds the list of [PortraitSegmentationType] tabs.
 */
data class PortraitSegmentationTabConfig(val tabList: List<PortraitSegmentationType>) : Serializable {

    companion object {
        /**
         * Both tabs, the overlay first, as the editor's deep links open the portrait screen.
         */
        fun createDefault() = PortraitSegmentationTabConfig(
            listOf(PortraitSegmentationType.PORTRAIT_OVERLAY, PortraitSegmentationType.PORTRAIT_COLOR)
        )
    }
}
