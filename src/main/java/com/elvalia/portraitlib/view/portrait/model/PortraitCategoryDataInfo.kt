/*
 * Holds one category's id, name, optional list of translated titles, and nullable promoted flag.
 */
package com.elvalia.portraitlib.view.portrait.model

import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitCategoryTitle

data class PortraitCategoryDataInfo(
    val translate: List<PortraitCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int,
    val isPromoted: Boolean?
)
