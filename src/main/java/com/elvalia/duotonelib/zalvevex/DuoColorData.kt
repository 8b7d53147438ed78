/*
 * Two duotone colors as strings, each passed to Color.parseColor by BaseItem.
 */
package com.elvalia.duotonelib.zalvevex

data class DuoColorData(
    val lightColor: String,
    val darkColor: String,
)
