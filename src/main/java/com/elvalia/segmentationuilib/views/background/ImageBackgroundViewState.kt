package com.elvalia.segmentationuilib.views.background

/**
 * changedPosition marks which item of viewStateListBackground changed within categoryId.
 */
data class ImageBackgroundViewState(
    val categoryId: Int,
    val changedPosition: Int,
    val viewStateListBackground: List<*>
)
