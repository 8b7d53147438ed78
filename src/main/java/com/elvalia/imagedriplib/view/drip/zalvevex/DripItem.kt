/*
 * Drip entry read by Gson, where the annotations map the JSON keys to fields. origin and itemType
 * are not JSON keys; DripCombineMapper sets them after parsing. An entry without an id counts as
 * empty, and empty() returns such an entry.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

import com.elvalia.imagedriplib.view.main.model.Origin

import com.google.gson.annotations.SerializedName as b_2

data class DripItem(
    @b_2("id")
    var dripId: String? = null,
    @b_2("icon")
    var iconPath: String? = null,
    @b_2("drip")
    var dripUrl: String? = null,
    @b_2("shadow")
    var shadowUrl: String? = null,
    @b_2("pro")
    var premium: Boolean? = false,
    var origin: Origin = Origin.NONE,
    var itemType: DripItemType = DripItemType.CENTER
) {
    // Marks a drip that is new in the list (the cell's "new" badge).
    @b_2("new")
    var isNew: Boolean? = false

    companion object {
        fun empty() = DripItem()
    }

    fun isEmpty() = dripId == null
}
