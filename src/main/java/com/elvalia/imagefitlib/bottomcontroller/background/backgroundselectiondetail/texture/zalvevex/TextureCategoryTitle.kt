/*
 * One translated category title, a name paired with its code, as read from JSON.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.google.gson.annotations.SerializedName as b_2

data class TextureCategoryTitle(
    @b_2("name")
    val name: String,
    @b_2("code")
    val code: String,
)
