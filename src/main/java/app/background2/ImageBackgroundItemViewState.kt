/*
 * Image variant of the background list item; besides the shared state it exposes only its model's
 * origin.
 */
package app.background2

import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import model.BackgroundDataModel

/**
 * A background image of the list, bundled or from the backend.
 */
class ImageBackgroundItemViewState(
    backgroundDataModel: BackgroundDataModel,
    backgroundLoadResult: BackgroundResult?,
    isSelected: Boolean,
    backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState(backgroundDataModel, backgroundLoadResult, isSelected, backgroundItemViewConfiguration) {

    /**
     * Read from the model on each call, not stored.
     */
    fun getOrigin() = backgroundDataModel.origin
}
