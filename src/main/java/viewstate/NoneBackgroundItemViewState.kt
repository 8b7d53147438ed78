package viewstate

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundResult
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelectionStyle

/** The first cell of the background list: no background, the photo itself. */
class NoneBackgroundItemViewState(
    backgroundDataModel: BackgroundDataModel,
    backgroundItemImageLoadResult: BackgroundResult?,
    backgroundSelected: Boolean,
    backgroundSelectionStyle: BackgroundSelectionStyle
) : BackgroundItemViewState(backgroundDataModel, backgroundItemImageLoadResult, backgroundSelected, backgroundSelectionStyle)
