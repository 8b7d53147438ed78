package com.elvalia.doubleexposurelib.ui

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import app.result2.Resource as FilterFetchResult

/**
 * Dispatches on caseIndex, which fixes the expected type of p1 and of the returned value. Only the
 * case whose caller is in main stands here: 4, a filter response narrowed to its filter list (the
 * filter list of the filter screen). The other cases wait in src/pending/java
 * (SyvaVexResultMapper.2.kt).
 */
class SyvaVexResultMapper(
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            else -> {
                val resource = p1 as FilterFetchResult<FilterResponse?>
                val filterResponse: FilterResponse? = resource.data
                val filterList: ArrayList<BaseFilterModel>? = filterResponse?.filterList

                // The status is kept while the response is narrowed to its filter list. A null
                // response gives a null list.
                val filterFetchResult = when (resource.status) {
                    com.elvalia.japperlib.data.Status.SUCCESS -> FilterFetchResult(
                        com.elvalia.japperlib.data.Status.SUCCESS,
                        filterList,
                        null
                    )
                    // ERROR needs a non-null error, because !! throws NullPointerException
                    // otherwise.
                    com.elvalia.japperlib.data.Status.ERROR -> FilterFetchResult(
                        com.elvalia.japperlib.data.Status.ERROR,
                        filterList,
                        resource.error!!
                    )
                    com.elvalia.japperlib.data.Status.LOADING -> FilterFetchResult(
                        com.elvalia.japperlib.data.Status.LOADING,
                        filterList,
                        null
                    )
                }
                return filterFetchResult
            }
        }
    }
}
