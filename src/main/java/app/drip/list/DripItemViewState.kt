package app.drip.list

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.drip.model.DripDataModel
import com.elvalia.imagedriplib.view.drip.selection.DripItemViewConfiguration

/**
 * One cell of the drip list: its drip, the load of that drip, whether it is the picked one and
 * how the cell is drawn. The "none" cell has no drip and no configuration.
 */
abstract class DripItemViewState(
    open val dripDataModel: DripDataModel?,
    open var dripLoadResult: DripLoadResult?,
    open var isSelected: Boolean,
    open val dripItemViewConfiguration: DripItemViewConfiguration?
)
