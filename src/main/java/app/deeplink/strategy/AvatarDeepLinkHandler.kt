/*
 * Strategy for one link type: matches tests the parsed link's type, and createData copies two raw
 * string parameters into an AiAvatarDeepLinkData without checking them.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles AI_AVATAR links, reading "collectionID" and "aiAvatarPath"; a missing key stays null.
 */
class AvatarDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_AVATAR
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Lookups are exact, so a key spelled "collectionId" also yields null.
        return DeepLinkResult.AiAvatarDeepLinkData(
            collectionID = deepLinkObject.deepLinkMap["collectionID"],
            aiAvatarPath = deepLinkObject.deepLinkMap["aiAvatarPath"]
        )
    }
}
