package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName

/**
 * Pairs a category name with a language code, read from the "translate" list.
 */
data class FxCategoryTitle(
    @SerializedName("name")
    val name: String,

    @SerializedName("code")
    val code: String
)
