/*
 * Groups the single effect list with its category tabs and each tab's start offset.
 */
package com.elvalia.imagefxlib.model

/**
 * All effects in one list, the category tabs, and for each tab the list position of its first
 * effect.
 */
data class FXDataWrapper(
    val fxDataModelList: List<FXDataModel>,
    val categoryItemList: List<FXCategoryDataInfo>,
    val categoryBackgroundIndexMap: List<Int>
) {
    companion object {
        /**
         * Three empty lists: no effects, no tabs and no offsets.
         */
        fun empty() = FXDataWrapper(emptyList(), emptyList(), emptyList())
    }
}
