/*
 * Bundles mask models, category entries and an integer list of category indices. The empty()
 * factory returns a wrapper holding three new, empty lists.
 */
package com.elvalia.doubleexposurelib.model

data class MaskDataWrapper(
    val maskDataModelList: List<MaskDataModel>,
    val categoryItemList: List<MaskCategoryDataInfo>,
    val categoryIndexMap: List<Int>
) {

    companion object {
        fun empty(): MaskDataWrapper {
            return MaskDataWrapper(
                ArrayList(),
                ArrayList(),
                ArrayList()
            )
        }
    }
}
