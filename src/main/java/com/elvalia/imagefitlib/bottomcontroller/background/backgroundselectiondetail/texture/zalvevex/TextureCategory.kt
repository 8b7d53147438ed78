/*
 * Describes one texture category read from JSON through Gson keys. The fields are var because
 * TextureCombineMapper replaces textures after parsing.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.google.gson.annotations.SerializedName as b_2

@Suppress("MaxLineLength")
data class TextureCategory(
    @b_2("id") var id: Int,
    @b_2("name") var name: String? = "",
    @b_2("promoted") var promoted: Boolean? = false,
    @b_2("textures") var textures: List<TextureItem>? = null,
    @b_2("translate") var textureCategoryTitleTranslates: List<TextureCategoryTitle>? = null,
)
