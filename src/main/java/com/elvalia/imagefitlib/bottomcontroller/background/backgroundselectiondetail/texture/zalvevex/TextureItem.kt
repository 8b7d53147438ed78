/*
 * Describes one texture read from JSON through Gson; every field is mutable, and origin carries no
 * serialized name.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.google.gson.annotations.SerializedName
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin

/**
 * Every parameter has a default, so a no-argument constructor exists and any key missing from the
 * JSON keeps its default value.
 */
data class TextureItem(
    @SerializedName("textureId")
    var textureId: String? = null,

    @field:SerializedName("iconPath")
    var iconPath: String? = null,
    @SerializedName("active")
    var active: Boolean = false,
    @SerializedName("textureUrl")
    var textureUrl: String? = null,
    @SerializedName("promoted")
    var promoted: Boolean = false,
    @SerializedName("isPremium")
    var isPremium: Boolean = false,
    @SerializedName("repeatCount")
    var repeatCount: Int? = null,

    var origin: Origin = Origin.NONE
) {

    // An item without a texture id stands for "no texture".
    fun isEmpty(): Boolean {
        return textureId == null
    }

    companion object {

        fun empty(): TextureItem {
            // With all defaults the id is null, so isEmpty() on the result is true.
            return TextureItem()
        }
    }
}
