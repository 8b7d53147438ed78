/*
 * Turns a deep link of the drip type into drip screen data: matches accepts only objects whose
 * type is DRIP, and createData reads the tab, dripId, backgroundId and colorId values from the
 * link's map.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType

class DripDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DRIP
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val deepLinkMap = deepLinkObject.deepLinkMap

        val dripType = deepLinkMap["tab"]
        // A missing tab, or one equal to no dripTypeName, falls back to OVERLAY; for example
        // tab=foo gives OVERLAY.
        val dripTypeEnum = if (dripType != null) {
            DeepLinkDripType.values().firstOrNull { it.dripTypeName == dripType }
                ?: DeepLinkDripType.OVERLAY
        } else {
            DeepLinkDripType.OVERLAY
        }

        return DeepLinkResult.DripDeepLinkData(
            tab = dripTypeEnum,
            dripId = deepLinkMap["dripId"],
            backgroundId = deepLinkMap["backgroundId"],
            colorId = deepLinkMap["colorId"],
        )
    }
}
