package com.elvalia.segmentationuilib.views.background

import app.background2.BackgroundCategoryItemViewState

/**
 * The loaded background list, category by category.
 */
class BackgroundCategoriesState(val categories: List<BackgroundCategoryItemViewState>)
