/*
 * Holds the filter list of a response, null when none is given.
 */
package com.elvalia.popartlib.model

data class FilterResponseWrapper(
    val filters: List<FilterDataModel>? = null
)
