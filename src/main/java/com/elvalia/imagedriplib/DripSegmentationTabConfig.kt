package com.elvalia.imagedriplib

import java.io.Serializable

/**
 * Lists which segmentation tabs to show; tab order in the UI does not follow this list's order.
 */
data class DripSegmentationTabConfig(val tabList: ArrayList<DripSegmentationType>) : Serializable
