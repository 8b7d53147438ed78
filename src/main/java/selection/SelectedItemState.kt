package selection

import app.background2.BackgroundItemViewState

/**
 * The picked background once it has finished loading, with its category.
 */
class SelectedItemState(val categoryId: Int, val backgroundItemViewState: BackgroundItemViewState)
