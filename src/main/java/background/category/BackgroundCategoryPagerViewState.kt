package background.category

import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

/**
 * The background category pages and the page to open first (-1 when no saved pick names one).
 */
data class BackgroundCategoryPagerViewState(
    val initialPagerIndex: Int,
    val backgroundCategoryPagerItemViewStateList: List<BackgroundCategoryPagerItemViewState>
)
