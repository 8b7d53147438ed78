/*
 * Groups three mutable lists: portrait models, category infos, and plain integers. empty() gives
 * each call its own new ArrayLists, so instances never share storage.
 */
package com.elvalia.portraitlib.view.portrait.model

data class PortraitDataWrapper(
    val portraitDataModelList: MutableList<PortraitDataModel>,
    val categoryItemList: MutableList<PortraitCategoryDataInfo>,
    val categoryPortraitIndexMap: MutableList<Int>
) {
    companion object {
        fun empty(): PortraitDataWrapper {
            return PortraitDataWrapper(
                ArrayList(),
                ArrayList(),
                ArrayList()
            )
        }
    }
}
