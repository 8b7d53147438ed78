/*
 * Top-level response shape; a missing filters key leaves the list null.
 */
package com.elvalia.popartlib.zalvevex

data class FilterResponse(
    val filters: List<Filter>? = null
)
