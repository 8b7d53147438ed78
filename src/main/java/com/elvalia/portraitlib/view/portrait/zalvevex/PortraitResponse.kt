/*
 * Holds the version and category list that Gson reads from the JSON keys version and categories.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.google.gson.annotations.SerializedName

data class PortraitResponse(
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("categories")
    var categories: List<PortraitCategory>? = null
)
