/*
 * Turns a cartoon link into CartoonDeepLinkData: matches tests the type, then createData maps one
 * string parameter onto a DeepLinkCartoonType subclass and builds a new instance on each call.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType

/**
 * Handles CARTOON_LIB links, reading "type" (the names DeepLinks' cartoon entries give); a missing
 * or unknown type opens the default cartoon.
 */
class CartoonDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CARTOON_LIB
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Matching is exact and case-sensitive, so "Animal" or "profile-pic" fall to Default, just
        // as a missing key's null does.
        val type = when (deepLinkObject.deepLinkMap["type"]) {
            "caricature" -> DeepLinkCartoonType.Caricature()
            "animal" -> DeepLinkCartoonType.Animal()
            "profile_pic" -> DeepLinkCartoonType.ProfilePicture()
            else -> DeepLinkCartoonType.Default()
        }
        return DeepLinkResult.CartoonDeepLinkData(type)
    }
}
