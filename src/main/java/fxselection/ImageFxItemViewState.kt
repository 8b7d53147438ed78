/*
 * Holds one selectable image effect item's view state: a data model, an optional load result and a
 * selection flag. The two setters change the load result and the flag in place.
 */
package fxselection

import com.elvalia.imagefxlib.model.FXDataModel
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import app.config2.FXItemState

data class ImageFxItemViewState(
    private val fxDataModel: FXDataModel,
    private var fxLoadResult: FXItemState?,
    private var isSelected: Boolean,
    private val fxItemViewConfiguration: FXItemViewConfiguration
) : FxItem(fxDataModel, isSelected, fxItemViewConfiguration) {

    /**
     * Starts with no load result, which is set later through setFxLoadResult.
     */
    constructor(
        fxDataModel: FXDataModel,
        isSelected: Boolean,
        fxItemViewConfiguration: FXItemViewConfiguration
    ) : this(fxDataModel, null, isSelected, fxItemViewConfiguration)

    override fun getFxDataModel() = fxDataModel

    override fun getFxLoadResult() = fxLoadResult

    override fun setFxLoadResult(loadResult: FXItemState?) {
        fxLoadResult = loadResult
    }

    fun isSelected() = isSelected

    /**
     * Sets only this class's own field. As a data-class property, it also changes equals and
     * hashCode.
     */
    override fun setSelected(value: Boolean) {
        isSelected = value
    }

}
