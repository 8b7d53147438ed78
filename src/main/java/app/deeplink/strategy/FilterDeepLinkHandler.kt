/*
 * Turns a filter deep link into FilterDeepLinkData: matches accepts only FILTER objects, and
 * createData picks the tab and reads the filter, glitch and overlay ids from the link's map.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType

class FilterDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.FILTER
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val deepLinkMap = deepLinkObject.deepLinkMap

        val filterType = deepLinkMap["tab"]
        // A missing tab, or one equal to no filterTypeName, falls back to FILTER; for example
        // tab=xyz gives FILTER.
        val filterTypeEnum = if (filterType != null) {
            DeepLinkFilterType.values().firstOrNull { it.filterTypeName == filterType }
                ?: DeepLinkFilterType.FILTER
        } else {
            DeepLinkFilterType.FILTER
        }

        // Absent ids become empty strings here rather than null.
        return DeepLinkResult.FilterDeepLinkData(
            tab = filterTypeEnum,
            filterId = deepLinkMap["filterId"].orEmpty(),
            glitchId = deepLinkMap["glitchId"].orEmpty(),
            overlayId = deepLinkMap["overlayId"].orEmpty()
        )
    }
}
