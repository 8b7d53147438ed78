/*
 * Names four filter categories, matching the names of FilterResponse's four lists.
 */
package com.elvalia.filterdatalib.zalvevex.model

enum class FilterTypeContainer {
    FILTER,
    GLITCH,
    OVERLAY,
    ADJUST
}
