/*
 * Four constants, each holding its own name in lower case as the tab string a link carries.
 */
package com.elvalia.deeplinklib.model.filter

/**
 * The tab a filter deep link opens; filterTypeName is the link's "tab" value.
 */
enum class DeepLinkFilterType(
    val filterTypeName: String
) {
    FILTER(filterTypeName = "filter"),
    GLITCH(filterTypeName = "glitch"),
    OVERLAY(filterTypeName = "overlay"),
    ADJUST(filterTypeName = "adjust")
}
