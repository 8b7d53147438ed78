/*
 * Holds a URL prefix, a pro type and the magic items; empty() has no items, so isEmpty() is true
 * for it.
 */
package com.elvalia.fentenix.magiclibdata.data.model

data class MagicResponse(
    val urlPrefix: String,
    val proType: ProType,
    val magicItems: List<MagicItem>
) {
    companion object {
        fun empty() = MagicResponse("", ProType.PAYWALL, arrayListOf())
    }

    fun isEmpty() = magicItems.isEmpty()
}
