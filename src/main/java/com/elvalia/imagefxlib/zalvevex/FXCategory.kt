/*
 * Holds one JSON category: its id, name, FX items and translated titles, which FXCombineMapper
 * merges by id.
 */
package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName as b_2

data class FXCategory(
    @b_2("id")
    var id: Int,
    @b_2("name")
    var name: String? = "",
    @b_2("fxs")
    var fxs: List<FXItem>? = null,
    @b_2("translate")
    var fxCategoryTitleTranslates: List<FxCategoryTitle>? = null
)
