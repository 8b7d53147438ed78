/*
 * Holds one mask category's optional translated titles, optional name and numeric id.
 */
package com.elvalia.doubleexposurelib.model

import com.elvalia.doubleexposurelib.zalvevex.MaskCategoryTitle

data class MaskCategoryDataInfo(
    val translate: List<MaskCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int
)
