/*
 * Top level of the texture JSON: version is 0 when absent, and categories stays null when missing.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.google.gson.annotations.SerializedName

data class TextureResponse(
    @SerializedName("version")
    val version: Int = 0,

    @SerializedName("categories")
    var categories: List<TextureCategory>? = null,
)
