package com.elvalia.imagefxlib.model

import com.elvalia.imagefxlib.zalvevex.FxCategoryTitle

/**
 * A category tab: its translated titles, its default name and its id.
 */
data class FXCategoryDataInfo(
    val translate: List<FxCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int
)
