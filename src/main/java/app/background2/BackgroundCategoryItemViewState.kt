package app.background2

/**
 * One background category: its title in the device language and its items.
 */
data class BackgroundCategoryItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int,
    val backgroundItemViewStateList: List<BackgroundItemViewState>
)
