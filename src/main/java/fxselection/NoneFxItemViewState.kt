/*
 * Holds an effect item's view state like ImageFxItemViewState, except that FxItem is always
 * constructed with false as its selection flag, whatever isSelected holds.
 */
package fxselection

import com.elvalia.imagefxlib.model.FXDataModel
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import app.config2.FXItemState

data class NoneFxItemViewState(
    private val fxDataModel: FXDataModel,
    private var fxLoadResult: FXItemState?,
    private var isSelected: Boolean,
    private val fxItemViewConfiguration: FXItemViewConfiguration
) : FxItem(fxDataModel, false, fxItemViewConfiguration) {

    /**
     * Starts unselected, with no load result yet.
     */
    constructor(
        fxDataModel: FXDataModel,
        fxItemViewConfiguration: FXItemViewConfiguration
    ) : this(fxDataModel, null, false, fxItemViewConfiguration)

    override fun getFxDataModel() = fxDataModel

    override fun getFxLoadResult() = fxLoadResult

    override fun setFxLoadResult(fxLoadResult: FXItemState?) {
        this.fxLoadResult = fxLoadResult
    }

    fun isSelected() = isSelected

    /**
     * Changes only this class's own flag. Because it is a data-class property, equals and hashCode
     * change with it.
     */
    override fun setSelected(value: Boolean) {
        isSelected = value
    }
}
