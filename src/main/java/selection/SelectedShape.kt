package selection

import segmentation.spiral.SpiralItemViewState

/**
 * The selected spiral item once its shape and the cut-out have finished loading.
 */
class SelectedShape(val spiralItemViewState: SpiralItemViewState)
