/*
 * Handler that tests the type and passes one raw string parameter into LightFxDeepLinkData.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles LIGHT_FX links, reading "filterId"; a missing key stays null.
 */
class LightFxDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.LIGHT_FX
    }

    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Unlike PopArt's handler, this one doesn't turn a missing filterId into an empty string;
        // the lookup's null goes straight through.
        return DeepLinkResult.LightFxDeepLinkData(
            filterId = deepLinkObject.deepLinkMap["filterId"]
        )
    }
}
