package viewstate

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundResult
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelectionStyle

/** A cell of a bundled or backend background image. */
class ImageBackgroundItemViewState(
    backgroundDataModel: BackgroundDataModel,
    backgroundItemImageLoadResult: BackgroundResult?,
    backgroundSelected: Boolean,
    backgroundSelectionStyle: BackgroundSelectionStyle
) : BackgroundItemViewState(backgroundDataModel, backgroundItemImageLoadResult, backgroundSelected, backgroundSelectionStyle)
