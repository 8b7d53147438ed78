/*
 * A sticker backed by a drawable resource, with an optional string id.
 */
package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.Sticker

data class AssetSticker(
    val id: String = "",
    val drawableRes: Int
) : Sticker()
