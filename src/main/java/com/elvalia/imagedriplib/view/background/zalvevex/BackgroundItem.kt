/*
 * Holds one background as Gson reads it from the catalogue JSON through the aliased SerializedName
 * keys. origin and itemType are not read from JSON here; BackgroundCombineMapper sets them while
 * merging and flattening.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.elvalia.imagedriplib.view.main.model.Origin
import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds background item properties.
 */
data class BackgroundItem(@b_2("id") var backgroundId: String? = null,
                          @b_2("icon") var iconPath: String? = null,
                          @b_2("bg") var backgroundUrl: String? = null,
                          @b_2("bgColor") var backgroundColorId: String? = null,
                          @b_2("pro") var premium: Boolean? = false,
                          var origin: Origin = Origin.NONE,
                          var itemType: BackgroundItemType = BackgroundItemType.CENTER) {

    /**
     * An item counts as empty only when backgroundId is null, so empty() items always report true.
     */
    fun isEmpty(): Boolean = backgroundId == null

    companion object {
        fun empty(): BackgroundItem {
            return BackgroundItem(backgroundColorId = "cl_93")
        }
    }
}
