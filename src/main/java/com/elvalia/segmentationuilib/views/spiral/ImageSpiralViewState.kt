/*
 * Snapshot of one category's item list and the single position that changed.
 */
package com.elvalia.segmentationuilib.views.spiral

import segmentation.spiral.SpiralItemViewState

data class ImageSpiralViewState(
    val categoryId: Int,
    val changedPosition: Int,
    val viewStateListSpiral: List<SpiralItemViewState>
)
