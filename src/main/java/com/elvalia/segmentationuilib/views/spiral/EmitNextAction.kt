package com.elvalia.segmentationuilib.views.spiral

import segmentation.spiral.SpiralCategoryItemViewState

/**
 * The spiral shape list as ShapeResponseMapper builds it: one item per category, in response order.
 */
class EmitNextAction(val categories: List<SpiralCategoryItemViewState>)
