/*
 * Holds the shared state of the background list's cells; the subclasses only forward their
 * arguments, and the load result and selection flag are mutable so a cell is updated in place.
 */
package viewstate

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundResult
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelectionStyle
import com.elvalia.imagedriplib.view.main.model.Origin

/**
 * A cell of the drip screen's background list: the background, its load result (null until it is
 * picked) and whether it is the picked one.
 */
abstract class BackgroundItemViewState(
    val backgroundDataModel: BackgroundDataModel,
    var backgroundItemImageLoadResult: BackgroundResult?,
    var backgroundSelected: Boolean,
    val backgroundSelectionStyle: BackgroundSelectionStyle
) {
    /**
     * Read through to the data model on each access, never stored separately.
     */
    val origin: Origin
        get() = backgroundDataModel.origin
}
