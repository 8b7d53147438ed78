/*
 * Base state for a background list item: model and configuration stay fixed, while load result and
 * selection change in place through plain setters.
 */
package app.background2

import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import model.BackgroundDataModel

/**
 * One item of the segmentation tool's background list: its background, its load result (null
 * until picked) and whether it is the picked one.
 */
abstract class BackgroundItemViewState(
    val backgroundDataModel: BackgroundDataModel,
    private var backgroundLoadResult: BackgroundResult?,
    private var isSelected: Boolean,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) {
    fun getBackgroundLoadResult() = backgroundLoadResult

    fun setBackgroundLoadResult(backgroundLoadResult: BackgroundResult?) {
        this.backgroundLoadResult = backgroundLoadResult
    }

    fun isSelected() = isSelected

    /**
     * Nothing here keeps selection unique across items; clearing another item's flag is up to the
     * caller.
     */
    fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }
}
