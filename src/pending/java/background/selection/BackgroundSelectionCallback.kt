/*
 * Serves two unrelated call sites through one two-argument function. With [type] 0 it turns a
 * click position and selection state into a view model call. Any other value builds a loaded
 * poster item state. The captured first and second values change meaning with type, so each caller
 * must pass the matching pair or the casts throw.
 */
package background.selection

import app.ui.listeners.SelectionState
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import common.PosterItemConfig
import posterdata.PosterDataResult
import posterimage.PosterImageResult
import posterstate.PosterItemState

/**
 * Callback that either forwards a background item click to the selection view model
 * ([type] 0) or combines two loaded results of a poster item into its loaded state.
 */
class BackgroundSelectionCallback(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?, Any?) -> Any {

    /**
     * Returns Unit for a click and the new loaded state otherwise; an argument of the wrong type
     * throws on its cast.
     */
    override fun invoke(firstArgument: Any?, secondArgument: Any?): Any {
        when (type) {
            0 -> {
                val position = firstArgument as Int
                val currentSelectionState = secondArgument as SelectionState
                val backgroundPagerItemFragment = first as BackgroundPagerItemFragment
                // When the fragment has no view model yet, the ?. call skips the click, but Unit
                // is still returned.
                backgroundPagerItemFragment.backgroundSelectionViewModel?.onBackgroundItemClicked(
                    categoryId = (second as BackgroundCategoryPagerItemViewState).categoryId,
                    position = position,
                    currentSelectionState = currentSelectionState,
                    false
                )
                return Unit
            }
            else -> {
                val imageResult = firstArgument as PosterImageResult
                val dataResult = secondArgument as PosterDataResult
                // The item and config come from the captured values, while only the two results
                // come from the arguments.
                return PosterItemState.Loaded(first as BaseItem, imageResult, dataResult, second as PosterItemConfig)
            }
        }
    }
}
