package app.background2

import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import model.BackgroundDataModel

/**
 * The list's first item: a photo the user picks as background.
 */
class CustomBackgroundItemViewState(
    backgroundDataModel: BackgroundDataModel,
    backgroundLoadResult: BackgroundResult?,
    isSelected: Boolean,
    backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState(backgroundDataModel, backgroundLoadResult, isSelected, backgroundItemViewConfiguration)
