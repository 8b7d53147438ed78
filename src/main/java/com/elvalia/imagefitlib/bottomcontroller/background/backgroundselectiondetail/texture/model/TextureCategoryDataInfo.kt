/*
 * Holds one texture category's data; only categoryId is required, while the translate list, name
 * and promoted flag may be null.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureCategoryTitle

data class TextureCategoryDataInfo(
    val translate: List<TextureCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int,
    val isPromoted: Boolean?
)
