/*
 * Root of the items JSON, parsed from both asset and remote files.
 */
package com.elvalia.duotonelib.zalvevex

data class ResponseData(
    val items: List<BaseItem>,
)
