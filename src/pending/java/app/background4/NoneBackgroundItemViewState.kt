/*
 * Holds the list state for the "no background" entry: its data model, a selection state that can
 * be replaced after creation, and a selected flag. The base class always gets false as its second
 * argument, whatever isSelected holds.
 */
package app.background4

import app.background2.BackgroundState
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewConfiguration

data class NoneBackgroundItemViewState(
    private val backgroundDataModel: BackgroundDataModel,
    private var backgroundLoadResult: BackgroundState?,
    override var isSelected: Boolean,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItem(backgroundDataModel, false, backgroundItemViewConfiguration) {

    /**
     * Starts with no selection state and not selected.
     */
    constructor(
        backgroundDataModel: BackgroundDataModel,
        backgroundItemViewConfiguration: BackgroundItemViewConfiguration
    ) : this(backgroundDataModel, null, false, backgroundItemViewConfiguration)

    override fun getBackgroundData(): BackgroundDataModel {
        return backgroundDataModel
    }

    override fun getSelection(): BackgroundState? {
        return backgroundLoadResult
    }

    /**
     * Replaces the stored state; getSelection returns it until the next call.
     */
    override fun setSelection(backgroundLoadResult: BackgroundState?) {
        this.backgroundLoadResult = backgroundLoadResult
    }
}
