/*
 * Claims SUBSCRIPTION deep links and builds a SubscriptionDeepLinkData from the link's source
 * parameter.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

public final class SubscriptionDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.SUBSCRIPTION;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        String source = deepLinkObject.deepLinkMap.get("source");
        // Without a source entry the result is labelled "unknown", so a link with no parameters
        // still produces a non-null source.
        if (source == null) {
            source = "unknown";
        }
        return new DeepLinkResult.SubscriptionDeepLinkData(source);
    }
}
