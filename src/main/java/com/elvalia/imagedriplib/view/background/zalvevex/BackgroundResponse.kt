/*
 * Gson-mapped background response: a URL prefix plus an optional category list.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.google.gson.annotations.SerializedName

data class BackgroundResponse constructor(
    @SerializedName("urlPrefix") val urlPrefix: String,
    @SerializedName("categories") var categories: List<BackgroundCategory>? = null
)
