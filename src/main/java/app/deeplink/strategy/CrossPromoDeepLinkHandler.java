/*
 * Claims CROSS_PROMO deep links and builds a CrossPromoDeepLinkData from the packageName and
 * scheme entries of the link's parameter map.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

import java.util.HashMap;

public final class CrossPromoDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.CROSS_PROMO;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        HashMap<String, String> deepLinkMap = deepLinkObject.deepLinkMap;

        // No defaults are applied here: a key missing from the map reaches the result as null.
        String packageName = deepLinkMap.get("packageName");
        String scheme = deepLinkMap.get("scheme");

        return new DeepLinkResult.CrossPromoDeepLinkData(packageName, scheme);
    }
}
