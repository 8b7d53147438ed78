/*
 * Turns a segmentation deep link into SegmentationDeepLinkData: matches accepts only SEGMENTATION
 * objects, and createData picks the tab, copies the spiral and background ids, and reads two flags
 * from the link's map.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

class SegmentationDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SEGMENTATION
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val deepLinkMap = deepLinkObject.deepLinkMap

        val segmentationTypeName = deepLinkMap["tab"]
        // A missing tab, or one equal to no segmentationTypeName, falls back to SPIRAL.
        val segmentationType = if (segmentationTypeName != null) {
            DeepLinkSegmentationType.values()
                .firstOrNull { it.segmentationTypeName == segmentationTypeName }
                ?: DeepLinkSegmentationType.SPIRAL
        } else {
            DeepLinkSegmentationType.SPIRAL
        }

        // Each flag is null when its key is absent; otherwise toBoolean gives true only for "true"
        // in any letter case, so hasMotion=yes gives false and hasBlur=TRUE gives true.
        return DeepLinkResult.SegmentationDeepLinkData(
            tab = segmentationType,
            spiralId = deepLinkMap["spiralId"],
            backgroundId = deepLinkMap["backgroundId"],
            hasMotion = runCatching { deepLinkMap["hasMotion"]?.toBoolean() }.getOrNull(),
            hasBlur = runCatching { deepLinkMap["hasBlur"]?.toBoolean() }.getOrNull()
        )
    }
}
