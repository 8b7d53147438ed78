/*
 * Holds a filter catalogue: a URL prefix string and four mutable lists of filters, one per
 * category.
 */
package com.elvalia.filterdatalib.zalvevex.model

data class FilterResponse(
    val urlPrefix: String = "",
    val filterList: ArrayList<BaseFilterModel> = arrayListOf<BaseFilterModel>(),
    val glitchList: ArrayList<BaseFilterModel> = arrayListOf<BaseFilterModel>(),
    val overlayList: ArrayList<BaseFilterModel> = arrayListOf<BaseFilterModel>(),
    val adjustList: ArrayList<BaseFilterModel> = arrayListOf<BaseFilterModel>()
) {
    companion object {
        /**
         * Every field has a default, so this returns a blank prefix and four new, separate empty
         * lists.
         */
        fun empty() = FilterResponse()
    }
}
