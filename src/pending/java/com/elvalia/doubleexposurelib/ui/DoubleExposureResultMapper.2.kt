// The rest of DoubleExposureResultMapper (see DoubleExposureResultMapper.kt in src/main/java): the cases whose
// targets still wait; cases 0, 1 and 4 (the filter list mapping) are built in main.
package com.elvalia.doubleexposurelib.ui

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.imagefilterlib.FilterBitmapResult
import com.elvalia.imagefilterlib.Status
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.main.HistoryViewState
import content.data.model.item.ChildItemData
import fetch.FilterFetchResult
import history.cache.HistoryCache

/**
 * Dispatches on caseIndex, which fixes the expected type of p1 and of the returned value.
 */
class DoubleExposureResultMapperWaitingCases(
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Case 2 maps a filter bitmap result to a Boolean, and case 3 returns a serializer. Every
     * other index returns null.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            2 -> {
                // A null p1 throws at this cast because the target type is non-null.
                val resource = p1 as FilterBitmapResult
                // Only SUCCESS maps to true, and every other status gives false.
                return resource.status == Status.SUCCESS
            }
            // Case 3 returns ChildItemData's kotlinx.serialization serializer, the same one for
            // any p1 that passes the cast.
            3 -> {
                val childItemId = p1 as String?
                return ChildItemData.serializer()
            }
            else -> return null
        }
    }
}
