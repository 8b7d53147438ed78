/*
 * Holds one duotone item: its id, icon URL, background, duotone color filter, layer data and where
 * it came from, defaulting to NONE.
 */
package com.elvalia.duotonelib.model

import android.graphics.ColorFilter
import com.elvalia.duotonelib.zalvevex.BackgroundData
import com.elvalia.duotonelib.zalvevex.LayerData

data class ItemDataModel(
    val id: String,
    val iconUrl: String,
    val backgroundData: BackgroundData,
    val duoColorMatrix: ColorFilter,
    val layerData: LayerData,
    val origin: Origin = Origin.NONE
)
