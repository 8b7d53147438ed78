/*
 * Gson model of one portrait category: id, name, premium flag, portrait items and translated
 * titles, with the titles read from the JSON key "translate".
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.google.gson.annotations.SerializedName

data class PortraitCategory(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("premium")
    var premium: Boolean? = false,
    @SerializedName("portraits")
    var portraits: List<PortraitItem>? = null,
    @SerializedName("translate")
    var portraitCategoryTitleTranslates: List<PortraitCategoryTitle>? = null
)
