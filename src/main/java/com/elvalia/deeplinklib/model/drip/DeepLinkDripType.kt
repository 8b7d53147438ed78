/*
 * Each constant pairs with one tab string, its own name in lower case, so the two read alike.
 */
package com.elvalia.deeplinklib.model.drip

/**
 * The tab a drip deep link opens; dripTypeName is the link's "tab" value.
 */
enum class DeepLinkDripType(
    val dripTypeName: String
) {
    OVERLAY(dripTypeName = "overlay"),
    BACKGROUND(dripTypeName = "background"),
    COLOR(dripTypeName = "color"),
    STICKER(dripTypeName = "sticker")
}
