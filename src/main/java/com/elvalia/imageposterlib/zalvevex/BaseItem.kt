package com.elvalia.imageposterlib.zalvevex

import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imageposterlib.model.Origin

/**
 * One poster of the asset or remote JSON. iconUrl and origin are set again by ItemCombineMapper,
 * which prefixes remote paths and tags where the item came from.
 */
data class BaseItem(
    val itemId: String,
    var iconUrl: String,
    val availableType: AvailableType,
    val data: BaseData,
    var origin: Origin = Origin.NONE
)
