/*
 * Handler that tests the type and parses one parameter into a nullable Int for MirrorDeepLinkData.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles MIRROR links, reading "mirrorId" as a number; a missing or non-numeric id gives null.
 */
class MirrorDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.MIRROR
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // "3" gives 3, while "3.5", "abc" or a value past the Int range gives null instead of
        // throwing.
        return DeepLinkResult.MirrorDeepLinkData(
            mirrorId = deepLinkObject.deepLinkMap["mirrorId"]?.toIntOrNull()
        )
    }
}
