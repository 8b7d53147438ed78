package com.elvalia.portraitlib

import java.io.Serializable

/**
 * Holds the list of [PortraitSegmentationType] tabs.
 */
data class PortraitSegmentationTabConfig(val tabList: List<PortraitSegmentationType>) : Serializable
