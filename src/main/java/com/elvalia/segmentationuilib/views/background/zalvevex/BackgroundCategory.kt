/*
 * Holds one background category as parsed by Gson: its id, name, flags, background items and
 * translated titles.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import com.google.gson.annotations.SerializedName

data class BackgroundCategory(
    @SerializedName("id")
    var id: Int,

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("pro")
    var pro: Boolean?,

    @SerializedName("hideAdj")
    var hideAdjustmentView: Boolean?,

    @SerializedName("backgrounds")
    var backgrounds: List<BackgroundItem>? = null,

    @SerializedName("translate")
    var backgroundCategoryTitleTranslates: List<BackgroundCategoryTitle>? = null
)
