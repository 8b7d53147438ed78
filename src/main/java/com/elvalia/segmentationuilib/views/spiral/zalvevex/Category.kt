package com.elvalia.segmentationuilib.views.spiral.zalvevex

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a shape category; name, pro and translations may be null when absent from the
 * JSON.
 */
data class Category(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("pro")
    var pro: Boolean? = false,
    @SerializedName("shapes")
    var shapes: MutableList<Shape>? = null,
    @SerializedName("translate")
    var shapeCategoryTitleTranslates: MutableList<ShapeCategoryTitle>? = null
)
