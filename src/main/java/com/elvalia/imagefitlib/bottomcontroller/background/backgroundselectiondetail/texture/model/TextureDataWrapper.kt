/*
 * Bundles the texture models, the category list and categoryTextureIndexMap, and exposes all three
 * as read-only lists.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

data class TextureDataWrapper(
    val textureDataModelList: List<TextureDataModel>,
    val categoryItemList: List<TextureCategoryDataInfo>,
    val categoryTextureIndexMap: List<Int>
) {

    companion object {
        /**
         * Each call creates three new empty lists, so separate empty wrappers never share state.
         */
        fun empty(): TextureDataWrapper {
            return TextureDataWrapper(
                ArrayList(),
                ArrayList(),
                ArrayList()
            )
        }
    }
}
