/*
 * Pairs an image URL with its JSON "blend" mode.
 */
package com.elvalia.imageposterlib.zalvevex

import com.google.gson.annotations.SerializedName

data class ImageData(
    var url: String,
    @SerializedName("blend")
    val blendMode: BlendMode
)
