/*
 * Describes each cell of the portrait list as one of two sealed kinds, so the adapter's when over
 * them needs no else branch. The base declares the shared fields as open members that each data
 * class overrides. Because of that, equality and copy come from the subclass constructors, and
 * origin is read through from the portrait model.
 */
package portraititem

import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration

/**
 * One cell of the portrait list: the portrait, its load result once it has been picked (null
 * before), whether it is the selected cell, and the cell's look. The "none" cell is a
 * NonePortraitItemViewState, every bundled or remote portrait an ImagePortraitItemViewState.
 */
sealed class PortraitItemViewState(
    open val portraitDataModel: PortraitDataModel,
    open var portraitLoadResult: PortraitLoadResult?,
    open var isSelected: Boolean,
    open val viewSize: PortraitItemViewConfiguration
) {
    /**
     * Computed on each read from portraitDataModel, so it always follows that model.
     */
    val origin: Origin
        get() = portraitDataModel.origin
}

/**
 * isSelected and portraitLoadResult are constructor vars, so changing them changes equals and
 * hashCode. A cell changed after it was stored in a hash set no longer matches its old self.
 */
data class NonePortraitItemViewState(
    override val portraitDataModel: PortraitDataModel,
    override var portraitLoadResult: PortraitLoadResult?,
    override var isSelected: Boolean,
    override val viewSize: PortraitItemViewConfiguration
) : PortraitItemViewState(portraitDataModel, portraitLoadResult, isSelected, viewSize)

/**
 * The adapter loads this kind's icon according to its origin.
 */
data class ImagePortraitItemViewState(
    override val portraitDataModel: PortraitDataModel,
    override var portraitLoadResult: PortraitLoadResult?,
    override var isSelected: Boolean,
    override val viewSize: PortraitItemViewConfiguration
) : PortraitItemViewState(portraitDataModel, portraitLoadResult, isSelected, viewSize)
