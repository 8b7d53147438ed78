/*
 * Pairs a texture item with an origin tag, kept apart from the item's own origin field.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem

class TextureDataModel(
    val texture: TextureItem,
    val origin: Origin
) {

    fun isEmpty(): Boolean {
        return texture.isEmpty()
    }

    companion object {

        /**
         * Returns a model that isEmpty() reports as empty, because the default item has a null id.
         */
        fun empty(): TextureDataModel {
            return TextureDataModel(
                TextureItem.empty(),
                Origin.NONE
            )
        }
    }
}
